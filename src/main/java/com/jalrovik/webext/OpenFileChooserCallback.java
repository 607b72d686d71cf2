package com.jalrovik.webext;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;

import androidx.fragment.app.FragmentActivity;

import com.heytap.webpro.utils.Utils;
import com.jalrovik.jsonutil.ResultListener;

/**
 * Answers the single-file chooser of older pages (openFileChooser) with the picked Uri, or null
 * when the pick is cancelled or the file lies in the app's private directories. The callback is
 * answered exactly once.
 */
public final class OpenFileChooserCallback implements ResultListener {

    private final FragmentActivity context;
    private final ValueCallback<Uri> uploadFile;

    public OpenFileChooserCallback(FragmentActivity context, ValueCallback<Uri> uploadFile) {
        this.context = context;
        this.uploadFile = uploadFile;
    }

    @Override
    public void onResult(Intent data, int resultCode) {
        Uri picked = data == null ? null : data.getData();
        if (resultCode != Activity.RESULT_OK || Utils.isInPrivateDir(context, picked)) {
            uploadFile.onReceiveValue(null);
            return;
        }
        uploadFile.onReceiveValue(picked);
    }
}
