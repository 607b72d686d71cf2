/*
 * Delivers a single picked file to uploadFile. On result code -1 the intent's data URI is passed
 * on unless Utils.isInPrivateDir returns true for it; every other outcome passes null.
 */
package com.jalrovik.webview;

import android.content.Intent;
import android.webkit.ValueCallback;

import androidx.fragment.app.FragmentActivity;

import com.jalrovik.callbacks.ResultCallback;
import kotlin.jvm.internal.Intrinsics;
import com.heytap.webpro.utils.Utils;
import com.heytap.webview.extension.fragment.WebChromeClient;

public final class SingleFileResultListener implements ResultCallback {

    public final FragmentActivity context;

    public final ValueCallback uploadFile;

    public SingleFileResultListener(FragmentActivity fragmentActivity, ValueCallback valueCallback) {
        this.context = fragmentActivity;
        this.uploadFile = valueCallback;
    }

    @Override
    public final void onResult(Intent intent, int i) {

        int clientFlag = WebChromeClient.b_3;
        Intrinsics.checkNotNullParameter(this.context, "$context");

        Intrinsics.checkNotNullParameter(this.uploadFile, "$uploadFile");

        if (i == -1) {
            FragmentActivity fragmentActivity = this.context;
            // With a null intent, null is what reaches isInPrivateDir and, if that check returns
            // false, onReceiveValue, so success can still deliver null.
            if (Utils.isInPrivateDir(fragmentActivity, intent != null ? intent.getData() : null)) {
                this.uploadFile.onReceiveValue(null);
                return;
            }
            this.uploadFile.onReceiveValue(intent != null ? intent.getData() : null);
            return;
        }
        this.uploadFile.onReceiveValue(null);
    }
}
