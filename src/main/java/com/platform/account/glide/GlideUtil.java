package com.platform.account.glide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Looper;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.b_2;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.a;
import com.bumptech.glide.request.f_2;
import com.bumptech.glide.request.g_2;
import com.platform.account.base.log.AccountLogUtil;

import m0.i_2;

import o0.d_2;

public class GlideUtil implements ILoadImage {
    private static final String TAG = "GlideUtil";

    @SuppressLint("CheckResult")
    private g_2 getErrorOptions(int defaultImage) {
        g_2 requestOptions = GlobalGlideConfig.getDefaultRequestOptions();
        requestOptions.g0(defaultImage);
        requestOptions.o(defaultImage);
        return requestOptions;
    }

    @SuppressLint("ObsoleteSdkInt")
    public static boolean isValidContextForGlide(final Context context) {
        boolean result = false;
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            if (Build.VERSION.SDK_INT >= 17) {
                if (!activity.isDestroyed() && !activity.isFinishing()) {
                    result = true;
                }
            } else {
                if (!activity.isFinishing()) {
                    result = true;
                }
            }
        } else {
            result = true;
        }
        return result;
    }

    @Override
    public void clearImageMemoryCache(Context mContext) {
        try {
            //判断是否在主线程
            if (Looper.myLooper() == Looper.getMainLooper()) {
                b_2.c(mContext).b();
            }
        } catch (Exception e) {
            AccountLogUtil.e(TAG, "clearImageMemoryCache error: " + e);
        }
    }

    @Override
    @Nullable
    public Bitmap loadBitmap(Context context, String imgUrl) {
        if (isValidContextForGlide(context)) {
            try {
                return (Bitmap) b_2.t(context).k().L0(imgUrl).b(GlobalGlideConfig.getDefaultRequestOptions()).O0().get();
            } catch (Exception e) {
                AccountLogUtil.e(TAG, "Exception = " + e.getMessage());
            }
        }
        return null;
    }

    @Override
    public void loadLister(Context context, String imgUrl, final GlideCallback callback) {
        if (isValidContextForGlide(context)) {
            b_2.t(context).k().L0(imgUrl).b(GlobalGlideConfig.getDefaultRequestOptions())
                    .v0(new f_2<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, i_2<Bitmap> target, boolean isFirstResource) {
                            return callback.onLoadFailed(e);
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, i_2<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            return callback.onResourceReady(resource);
                        }
                    }).O0();

        }
    }

    @Override
    public void loadView(Context context, String imgUrl, int defaultImage, ImageView img) {
        b_2.t(context).u(imgUrl).b(getErrorOptions(defaultImage)).G0(img);
    }

    @Override
    public void loadView(Context context, String imgUrl, ImageView img) {
        b_2.t(context).u(imgUrl).G0(img);
    }

    @Override
    public void loadView(Context context, Drawable drawable, ImageView img) {
        b_2.t(context).s(drawable).G0(img);
    }

    @SuppressLint("CheckResult")
    @Override
    public void setCircularImage(ImageView target, String resource, boolean isCircular, int percentage, int placeholder, boolean isRefresh) {
        if (resource == null) {
            AccountLogUtil.d("setCircularImage resource is null");
            return;
        }
        a requestOptions = GlobalGlideConfig.getDefaultRequestOptions();
        if (placeholder != 0) {
            ((g_2) requestOptions.o(placeholder)).g0(placeholder);
        }
        if (isRefresh) {
            requestOptions.n0(new d_2(System.currentTimeMillis()));
        }
        if (!isCircular) {
            b_2.t(target.getContext()).u(resource).G0(target);
        } else if (percentage != Integer.MAX_VALUE) {
            ((com.bumptech.glide.f_2) ((com.bumptech.glide.f_2) b_2.t(target.getContext())
                    .u(resource)
                    .b(requestOptions)
                    .b0())
                    .k()).G0(target);
        } else {
            ((com.bumptech.glide.f_2) b_2.t(target.getContext())
                    .u(resource)
                    .b(requestOptions)
                    .b(g_2.v0())
                    .k()).G0(target);
        }
    }

}
