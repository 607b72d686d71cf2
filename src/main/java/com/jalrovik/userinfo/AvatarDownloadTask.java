/*
 * Downloads an image from a URL through Glide, creates a new JPEG entry in the shared images
 * collection under the given relative path, and copies the downloaded file into that entry. The
 * task result is Boolean.TRUE or FALSE, and any exception along the way is logged and turned into
 * FALSE.
 */
package com.jalrovik.userinfo;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import com.bumptech.glide.Glide;
import com.jalrovik.account.FindPhoneCallbacks;
import com.jalrovik.task.ComputeTask;
import com.jalrovik.account.id.ContentProviderHelper;
import com.jalrovik.account.id.InsertCall;
import com.jalrovik.provider.MediaFileUtils;

import java.io.File;

public final class AvatarDownloadTask extends ComputeTask {
    public final Context context;
    public final String url;
    public final String relativePath;

    public AvatarDownloadTask(Context context, String str, String str2) {
        this.context = context;
        this.url = str;
        this.relativePath = str2;
    }

    @Override
    public final Object compute() {
        Context context = this.context;
        try {
            // submit().get() blocks until Glide has the file locally, so compute() must run off
            // the main thread; a failed download throws and is caught below.
            File file = Glide.with(context).download(this.url).submit().get();
            // The display name comes from the current time in milliseconds, giving a name of the
            // form IMG_<millis>.jpg.
            String str2 = "IMG_" + System.currentTimeMillis() + ".jpg";
            ContentValues contentValues = new ContentValues();
            contentValues.put("_display_name", str2);
            contentValues.put("mime_type", "image/jpeg");
            contentValues.put("relative_path", this.relativePath);
            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            Uri uri2 = (Uri) ContentProviderHelper.callProvider(context, null, uri, new InsertCall(uri, contentValues));
            // A null URI means the insert produced no entry, so nothing is written.
            if (uri2 == null) {
                return Boolean.FALSE;
            }
            return Boolean.valueOf(MediaFileUtils.writeFileToUri(context, uri2, file));
        } catch (Exception e) {
            FindPhoneCallbacks.logErrorFromException(e, new StringBuilder("download avatar error: "), "UserInfoViewDetailModel");
            return Boolean.FALSE;
        }
    }
}
