package com.jalrovik.animation2;

import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.jalrovik.log.Logger2;
import com.jalrovik.diag.TraceUploader;

import java.util.HashMap;

public final class AnimationAssets {

    public final AssetManager assets;
    public final TraceUploader cache = new TraceUploader(7, false);
    public final HashMap fontCache = new HashMap();
    public final HashMap imageCache = new HashMap();

    /**
     * Font file suffix, kept as a mutable field so it can be changed after construction.
     */
    public String fontExtension = ".ttf";

    public AnimationAssets(Drawable.Callback callback) {
        // Assets can only be reached through a View's context; any other callback leaves assets
        // null, so asset loading must check for null.
        if (callback instanceof View) {
            assets = ((View) callback).getContext().getAssets();
        } else {
            Logger2.warning("EffectiveAnimationDrawable must be inside of a view for images to work.");
            assets = null;
        }
    }

}
