package com.heytap.nearx.dynamicui.internal.dynamicview.load.resource;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.heytap.nearx.dynamicui.internal.assist.utils.Closer;
import com.heytap.nearx.dynamicui.internal.assist.utils.FileUtil;
import com.heytap.nearx.dynamicui.internal.assist.utils.XLog;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads files of the UI package bundled in the app's assets; images are looked up in the
 * downloaded package first.
 */
public final class RapidAssetsLoader {

    private static final String TAG = "RapidAssetsLoader";

    private static final class SingleTonHoler {
        private static final RapidAssetsLoader INSTANCE = new RapidAssetsLoader();
    }

    private RapidAssetsLoader() {
    }

    public static RapidAssetsLoader getInstance() {
        return SingleTonHoler.INSTANCE;
    }

    /**
     * The content of an asset file, or null when the app has no such asset.
     */
    public byte[] get(Context context, String fileName) {
        if (context == null || TextUtils.isEmpty(fileName)) {
            return null;
        }
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            return FileUtil.readStream(in);
        } catch (IOException e) {
            XLog.d(TAG, "asset not found: " + fileName);
            return null;
        } finally {
            Closer.close(in);
        }
    }

    /**
     * An image by file name: from the downloaded UI package, else from the assets; null when
     * neither has it. A name without extension is tried with ".png".
     */
    public Bitmap getBitmap(Context context, String name) {
        if (context == null || TextUtils.isEmpty(name)) {
            return null;
        }
        Bitmap bitmap = RapidResource.getCloudImage(name);
        if (bitmap != null) {
            return bitmap;
        }
        byte[] data = get(context, name);
        if (data == null && !name.contains(".")) {
            bitmap = RapidResource.getCloudImage(name + ".png");
            if (bitmap != null) {
                return bitmap;
            }
            data = get(context, name + ".png");
        }
        if (data == null) {
            return null;
        }
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    public Drawable getDrawable(Context context, String name) {
        Bitmap bitmap = getBitmap(context, name);
        if (bitmap == null) {
            return null;
        }
        return new BitmapDrawable(context.getResources(), bitmap);
    }
}
