/*
 * Callback for a camera or microphone request from a matching page that grants or denies the held
 * WebView PermissionRequest once the permissions manager reports the user's answer.
 */
package com.jalrovik.account.webview;

import android.Manifest;
import android.webkit.PermissionRequest;

import androidx.fragment.app.FragmentActivity;

import com.jalrovik.dialog.PermissionDialogHelper;
import com.jalrovik.log.Logger2;
import com.platform.account.base.permission.PermissionCallback;

public final class CameraPermissionCallback extends PermissionCallback {
        private final AccountWebChromeClient chromeClient;
        private final PermissionRequest request;

        public CameraPermissionCallback(AccountWebChromeClient chromeClient, FragmentActivity activity, PermissionRequest request) {
            super(activity);
            this.chromeClient = chromeClient;
            this.request = request;
        }

        @Override
        public void onPermissionDenied(String permission) {
            Logger2.errorTagged("AccountWebViewFragment", "onDenied!!");
            // Any denied permission denies the whole WebView request, and the dialog is always
            // given CAMERA, whichever permission was passed in.
            request.deny();
            PermissionDialogHelper.showPermissionDeniedDialog(chromeClient.fragment.requireActivity(), null, Manifest.permission.CAMERA);
        }

        @Override
        public void onAllPermissionsGranted() {
            Logger2.errorTagged("AccountWebViewFragment", "passPermissions!!");
            // Grants every resource the page asked for, taken again from the request itself.
            request.grant(request.getResources());
            request.getOrigin();
        }
    }
