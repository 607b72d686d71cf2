/*
 * Resolves an image name to a Bitmap by trying three sources in turn: cloud images held by
 * RapidResource, then the app's drawable and mipmap resources, then assets. The asynchronous
 * overload runs this lookup on the RapidThreadPool and hands the result to the UI thread. The
 * array overload applies the same lookup to each name in turn.
 */
package com.heytap.nearx.dynamicui.internal.dynamicview.load.framework.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.heytap.nearx.dynamicui.internal.assist.utils.HandlerUtils;
import com.heytap.nearx.dynamicui.internal.assist.utils.RapidThreadPool;
import com.heytap.nearx.dynamicui.internal.assist.utils.XLog;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.config.RapidEnv;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.resource.RapidAssetsLoader;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.resource.RapidResource;

public class LocalImageLoader
{
    /**
     * The lookup runs on a pool thread with the application context. The callback is posted only
     * when a bitmap was found, so on a miss it is never called.
     */
    public static void get(final String name, final RapidImageLoader.IResultCallback callback)
    {
        RapidThreadPool.get().execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = LocalImageLoader.get(RapidEnv.getApplication(), name);

                if (bitmap != null)
                {
                    HandlerUtils.postToUIThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.finish(true, name, bitmap);
                            }
                        }
                    });

                }
            }
        });

    }

    /**
     * Drops everything from the first dot on, so "icon.png" and "a.b.png" become "icon" and "a". A
     * drawable match wins over a mipmap match, and an exception during lookup counts as not found.
     */
    public static Bitmap getResource(Context context, String pictureName) {
        if (context == null || pictureName == null) {
            return null;
        }
        if (pictureName.contains(".")) {
            pictureName = pictureName.substring(0, pictureName.indexOf("."));
        }

        int id = 0;
        try {
            id = RapidResource.getResourceID("drawable", pictureName);
            if (id == 0) {
                id = RapidResource.getResourceID("mipmap", pictureName);
            }
        } catch (Exception e) {
        }
        if (id == 0) {
            XLog.d("RAPID_ENGINE_NORMAL",pictureName+"从res中没有拿到图片资源");
            return null;
        }
        return BitmapFactory.decodeResource(context.getResources(), id);
    }

    /**
     * Everything after the first "@" is used as the name. With no "@", indexOf gives -1 and
     * substring(0) keeps the whole name, so "x@logo" becomes "logo" and "logo" stays "logo".
     */
    public static Bitmap get(Context context, String pictureName) {
        if (context == null || pictureName == null) {
            return null;
        }

        Bitmap resultBitmap = null;
        int atIndex=pictureName.indexOf("@");
        XLog.d("RAPID_ENGINE_NORMAL","尝试从RapidView目录读取资源："+pictureName);
        String string=pictureName.substring(atIndex+1);
        if ((resultBitmap = RapidResource.getCloudImage(string)) != null) {
            return resultBitmap;
        }
        XLog.d("RAPID_ENGINE_NORMAL","尝试从res中读取资源："+string);
        if ((resultBitmap = getResource(context, string)) != null) {
            return resultBitmap;
        }
        XLog.d("RAPID_ENGINE_NORMAL","尝试从assets中读取资源3："+string);

        return RapidAssetsLoader.getInstance().getBitmap(context, string);
    }

    /**
     * Returns null for a null or empty array. Otherwise the result has the same length, with null
     * slots for names not found.
     */
    public static Bitmap[] get(Context context, String[] pictureNames) {
        if (pictureNames == null || pictureNames.length == 0) {
            return null;
        }
        Bitmap[] result = new Bitmap[pictureNames.length];
        int i = 0;
        for (String pictureName : pictureNames) {
            result[i] = get(context, pictureName);
            i++;
        }
        return result;
    }
}
