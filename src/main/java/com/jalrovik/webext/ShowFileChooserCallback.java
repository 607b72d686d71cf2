package com.jalrovik.webext;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.webkit.ValueCallback;

import androidx.fragment.app.FragmentActivity;

import com.heytap.webpro.utils.Utils;
import com.jalrovik.jsonutil.ResultListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers a page's file chooser (WebChromeClient.onShowFileChooser) with the picked files: one
 * Uri in the result's data, several in its ClipData, or the photo the camera wrote to the
 * capture Uri. Files in the app's private directories are never handed to the page. The callback
 * is answered exactly once; a cancelled pick deletes the unused capture file and answers null.
 */
public final class ShowFileChooserCallback implements ResultListener {

    private final CaptureIntents captureIntents;
    private final ValueCallback<Uri[]> filePathCallback;
    private final FragmentActivity context;

    public ShowFileChooserCallback(CaptureIntents captureIntents, ValueCallback<Uri[]> filePathCallback,
                                   FragmentActivity context) {
        this.captureIntents = captureIntents;
        this.filePathCallback = filePathCallback;
        this.context = context;
    }

    @Override
    public void onResult(Intent data, int resultCode) {
        Uri captureUri = captureIntents == null ? null : captureIntents.uri;
        if (resultCode != Activity.RESULT_OK) {
            if (captureUri != null) {
                context.getContentResolver().delete(captureUri, null, null);
            }
            filePathCallback.onReceiveValue(null);
            return;
        }
        if (data != null && data.getData() != null) {
            Uri picked = data.getData();
            filePathCallback.onReceiveValue(Utils.isInPrivateDir(context, picked) ? null : new Uri[]{picked});
            return;
        }
        ClipData clipData = data == null ? null : data.getClipData();
        if (clipData != null) {
            List<Uri> uris = new ArrayList<>();
            for (int i = 0; i < clipData.getItemCount(); i++) {
                Uri item = clipData.getItemAt(i).getUri();
                if (item != null && !Utils.isInPrivateDir(context, item)) {
                    uris.add(item);
                }
            }
            filePathCallback.onReceiveValue(uris.toArray(new Uri[0]));
            return;
        }
        if (captureUri != null && hasContent(captureUri) && !Utils.isInPrivateDir(context, captureUri)) {
            filePathCallback.onReceiveValue(new Uri[]{captureUri});
            return;
        }
        filePathCallback.onReceiveValue(null);
    }

    /** Whether the provider reports a size above 0 for {@code uri}. */
    private boolean hasContent(Uri uri) {
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                return false;
            }
            int column = cursor.getColumnIndex("_size");
            return column >= 0 && cursor.getLong(column) > 0;
        }
    }
}
