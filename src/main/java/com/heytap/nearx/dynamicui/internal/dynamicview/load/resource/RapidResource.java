package com.heytap.nearx.dynamicui.internal.dynamicview.load.resource;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.heytap.nearx.dynamicui.internal.dynamicview.load.config.RapidEnv;
import com.heytap.nearx.dynamicui.internal.thirdpart.server.RapidUpdate;

import java.io.File;

/**
 * Resources of the dynamic UI: ids of the app's own resources and images of the downloaded UI
 * package.
 */
public final class RapidResource {

    private RapidResource() {
    }

    /**
     * The id of an app resource by type ("drawable", "mipmap", "color", ...) and name; 0 when
     * there is none.
     */
    public static int getResourceID(String type, String name) {
        Context context = RapidEnv.getApplication();
        if (context == null || TextUtils.isEmpty(type) || TextUtils.isEmpty(name)) {
            return 0;
        }
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * An image of the downloaded UI package by file name, or null when the package has none.
     */
    public static Bitmap getCloudImage(String name) {
        if (TextUtils.isEmpty(name) || RapidEnv.getApplication() == null) {
            return null;
        }
        File file = new File(RapidUpdate.getInstance().getRapidUpdateEngine().getImageFileUpdateDir() + name);
        if (!file.isFile()) {
            return null;
        }
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }
}
