/*
 * Answers a JavaScript dialog button press. With signalId 0 the pending JsResult is cancelled,
 * with any other id it is confirmed, and the dialog is dismissed in both cases.
 */
package com.jalrovik.webview;

import android.content.DialogInterface;
import android.webkit.JsResult;

import kotlin.jvm.internal.Intrinsics;
import com.heytap.webview.extension.fragment.WebChromeClient;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final JsResult result;

    public final int signalId;

    public DialogClickListener(JsResult signalObject, int i) {
        this.signalId = i;
        this.result = signalObject;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.signalId) {
            case 0: {
                int clientFlag = WebChromeClient.b_3;
                // checkNotNullParameter throws a NullPointerException when result is null, before
                // the dialog is answered.
                Intrinsics.checkNotNullParameter(this.result, "$result");

                this.result.cancel();
                dialogInterface.dismiss();
                return;
            }
            default: {

                int clientFlag = WebChromeClient.b_3;

                Intrinsics.checkNotNullParameter(this.result, "$result");

                this.result.confirm();
                dialogInterface.dismiss();
                return;
            }
        }
    }
}
