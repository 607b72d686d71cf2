/*
 * Delivers the outcome of a file-picking activity to a WebView file-chooser callback. On a
 * successful result it reports one of three things: the intent's single data Uri, every Uri in the
 * intent's ClipData, or, failing both, the payload Uri held by intentInfo. Uris that
 * Utils.isInPrivateDir flags are left out. On any other result code it deletes the payload Uri's
 * content and reports null.
 */
package com.jalrovik.webview;

import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.webkit.ValueCallback;

import androidx.fragment.app.FragmentActivity;

import com.jalrovik.callbacks.ResultCallback;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import com.jalrovik.shared.AuthPresenter;
import com.heytap.webpro.utils.Utils;
import com.heytap.webview.extension.fragment.WebChromeClient;

import java.util.ArrayList;

public final class FileChooserResultListener implements ResultCallback {

    public final AuthPresenter intentInfo;

    public final ValueCallback filePathCallback;

    public final FragmentActivity context;

    public FileChooserResultListener(AuthPresenter intentInfo, ValueCallback filePathCallback, FragmentActivity context) {
        this.intentInfo = intentInfo;
        this.filePathCallback = filePathCallback;
        this.context = context;
    }

    @Override
    public final void onResult(Intent intent, int i) {
        int clientFlag = WebChromeClient.b_3;
        Intrinsics.checkNotNullParameter(this.intentInfo, "$intentInfo");

        Intrinsics.checkNotNullParameter(this.filePathCallback, "$filePathCallback");

        Intrinsics.checkNotNullParameter(this.context, "$context");

        // The payload may be null. It serves as the fallback result when the intent carries
        // neither data nor ClipData, and it is the Uri deleted when the pick is not successful.
        Uri uri = (Uri) this.intentInfo.payload;
        // -1 is Activity.RESULT_OK. Every other code, including cancellation, goes to the deletion
        // branch at the end.
        if (i == -1) {
            boolean found = false;
            // found is reused below to hold the payload's size check, so it must still be false
            // when the single-Uri path is not taken.
            if (!(intent == null || intent.getData() == null)) {
                found = true;
            }
            if (found) {
                Uri data = intent.getData();

                FragmentActivity context = this.context;

                boolean rejected = Utils.isInPrivateDir(context, data);

                ValueCallback filePathCallback = this.filePathCallback;


                // A rejected single Uri is reported as null, so the page gets no file at all
                // rather than an empty array.
                if (rejected) {
                    filePathCallback.onReceiveValue(null);
                    return;
                } else {
                    filePathCallback.onReceiveValue(new Uri[]{data});
                    return;
                }
            }
            // This is the multiple-selection path, reached only when the intent has no single data
            // Uri.
            ClipData clipData = intent != null ? intent.getClipData() : null;
            if (clipData != null) {
                ArrayList arrayList = new ArrayList();
                int itemCount = clipData.getItemCount();
                for (int index = 0; index < itemCount; index++) {

                    FragmentActivity context2 = this.context;

                    Uri uri2 = clipData.getItemAt(index).getUri();

                    boolean itemRejected = Utils.isInPrivateDir(context2, uri2);

                    // Items are filtered one by one. For example, three picked items with one
                    // flagged give a two-element array, and if all are flagged the callback gets
                    // an empty array.
                    if (!itemRejected) {
                        Uri uri3 = clipData.getItemAt(index).getUri();
                        Intrinsics.checkNotNullExpressionValue(uri3, "this.getItemAt(i).uri");
                        arrayList.add(uri3);
                    }
                }
                this.filePathCallback.onReceiveValue(arrayList.toArray(new Uri[0]));
            }
            // The payload fallback applies only when the intent has no ClipData, so a successful
            // multi-pick never reaches it.
            if (clipData == null) {
                if (uri != null) {
                    Cursor query = this.context.getContentResolver().query(uri, null, null, null, null);
                    if (query != null) {
                        try {
                            query.moveToFirst();
                            // The payload is accepted only if the first row's _size column is
                            // positive. A zero size, or a null cursor, leaves found false and
                            // leads to a null result.
                            found = query.getLong(query.getColumnIndex("_size")) > 0;
                        } finally {
                            query.close();
                        }
                    }
                    if (found) {

                        FragmentActivity context3 = this.context;

                        boolean fileRejected = Utils.isInPrivateDir(context3, uri);

                        ValueCallback filePathCallback2 = this.filePathCallback;

                        if (fileRejected) {
                            filePathCallback2.onReceiveValue(null);
                        } else {
                            filePathCallback2.onReceiveValue(new Uri[]{uri});
                        }
                    } else {
                        this.filePathCallback.onReceiveValue(null);
                    }
                }
                if (uri == null) {
                    this.filePathCallback.onReceiveValue(null);
                    Unit unit = Unit.INSTANCE;
                    return;
                }
                return;
            }
            return;
        }


        // When the pick does not succeed, the content behind the payload Uri is deleted before
        // null is reported.
        if (uri != null) {
            this.context.getContentResolver().delete(uri, null, null);
        }
        this.filePathCallback.onReceiveValue(null);
    }
}
