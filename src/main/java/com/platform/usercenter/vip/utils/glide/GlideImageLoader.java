/*
 * Loads a banner image from a string path into an ImageView through GlideManager with rounded
 * corners and a transparent placeholder, but only when the context can still host the view.
 */
package com.platform.usercenter.vip.utils.glide;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.jalrovik.log.Logger2;
import com.jalrovik.util.DimenUtil;
import com.platform.usercenter.newcommon.widget.banner.loader.ImageLoader;
import com.platform.usercenter.support.glide.GlideManager;
import com.platform.usercenter.vip.R;

public class GlideImageLoader extends ImageLoader<String> {
    private static final String TAG = "GlideImageLoader";

    @Override
    public void displayImage(Context context, String path, ImageView imageView) {
        // A null context, or an Activity that is finishing or destroyed, stops the load; each case
        // logs its own warning and nothing is drawn.
        if (context == null) {
            Logger2.logWarn(TAG, "context  == null");
            return;
        }

        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            Logger2.logWarn(TAG, "Activity isFinishing");
            return;
        }
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            Logger2.logWarn(TAG, "Activity isDestroyed");
            return;
        }
        // The corner radius is 10 dp converted to pixels for this context, and the four true flags
        // go unchanged to loadRoundView.
        GlideManager.getInstance().loadRoundView(context,path,imageView, R.drawable.ucvip_portal_transparent_holder_30dp_bg,
                DimenUtil.dpToPx(context, 10.0F),true, true, true, true);
    }

}
