/*
 * Resolves one fixed capture file in the app's private files directory to a FileProvider content
 * URI, creating its folder if absent. Each call yields the same file.
 */
package com.jalrovik.avatar;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public final class PhotoFileUtil {

    public static Uri getPhotoUri(Context context) {
        final File file = new File(getPhotoPath(context));
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdir();
        }

        // The authority and the images path must match a provider declared in the manifest;
        // otherwise getUriForFile throws.
        return FileProvider.getUriForFile(context,
                context.getPackageName() + ".usercenter.fileprovider", file);
    }

    public static String getPhotoPath(Context context) {
        return context.getFilesDir().getPath() + "/images/photo.jpg";
    }


}
