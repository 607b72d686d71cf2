/*
 * When the dialog is dismissed, checks that neither stored object is null and then calls
 * removeLifecycleObserver on clientObject.a with the stored observer.
 */
package com.jalrovik.webview;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;
import com.heytap.webview.extension.fragment.WebChromeClient;
import com.heytap.webview.extension.fragment.WebChromeClient$showWithCancelOnDestroy$observer$1;

public final class ObserverDismissListener implements DialogInterface.OnDismissListener {

    public final WebChromeClient clientObject;
    public final WebChromeClient$showWithCancelOnDestroy$observer$1 observer;

    public ObserverDismissListener(WebChromeClient webChromeClient, WebChromeClient$showWithCancelOnDestroy$observer$1 webChromeClient$showWithCancelOnDestroy$observer$1) {
        this.clientObject = webChromeClient;
        this.observer = webChromeClient$showWithCancelOnDestroy$observer$1;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        int clientFlag = WebChromeClient.b_3;
        Intrinsics.checkNotNullParameter(this.clientObject, "this$0");
        Intrinsics.checkNotNullParameter(this.observer, "$observer");
        // Runs on every dismissal, so the observer is removed however the dialog was closed.
        this.clientObject.a.removeLifecycleObserver(this.observer);
    }
}
