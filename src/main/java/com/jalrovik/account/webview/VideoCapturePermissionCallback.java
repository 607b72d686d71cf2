/*
 * Callback for the camera check that comes before a file chooser call from a matching page. On
 * grant it starts a video capture activity with request code 1, which the fragment's
 * onActivityResult handles. On denial, or when no app can record video, it answers the fragment's
 * pending filePathCallback with null and clears it, so the page is not left waiting.
 */
package com.jalrovik.account.webview;

import android.Manifest;
import android.content.Intent;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;

import com.jalrovik.dialog.PermissionDialogHelper;
import com.jalrovik.log.Logger2;
import com.platform.account.base.permission.PermissionCallback;

public final class VideoCapturePermissionCallback extends PermissionCallback {
        private final AccountWebChromeClient chromeClient;

        public VideoCapturePermissionCallback(AccountWebChromeClient chromeClient, FragmentActivity activity) {
            super(activity);
            this.chromeClient = chromeClient;
        }

        @Override
        public void onPermissionDenied(String permission) {
            Logger2.errorTagged("AccountWebViewFragment", "onDenied!!");
            PermissionDialogHelper.showPermissionDeniedDialog(chromeClient.fragment.requireActivity(), null, Manifest.permission.CAMERA);
            // Null tells WebView the chooser was cancelled; resetting the field lets a later
            // chooser start clean.
            if (chromeClient.fragment.filePathCallback != null) {
                chromeClient.fragment.filePathCallback.onReceiveValue(null);
                chromeClient.fragment.filePathCallback = null;
            }
            // Denial also clears the web view cache with disk files, as the cancelled-capture path
            // in onActivityResult does.
            if (chromeClient.fragment.webView != null) {
                chromeClient.fragment.webView.clearCache(true);
            }
        }

        @Override
        public void onAllPermissionsGranted() {
            Logger2.errorTagged("AccountWebViewFragment", "passPermissions!!");
            Intent takePictureIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            // resolveActivity returns null when no installed activity handles video capture, so
            // the intent is started only when one exists.
            if (takePictureIntent.resolveActivity(chromeClient.fragment.requireActivity().getPackageManager()) != null) {
                // Request code 1 must match the check in AccountWebViewFragment.onActivityResult,
                // which delivers the recorded video.
                chromeClient.fragment.startActivityForResult(takePictureIntent, 1);
            } else if (chromeClient.fragment.filePathCallback != null) {
                chromeClient.fragment.filePathCallback.onReceiveValue(null);
                chromeClient.fragment.filePathCallback = null;
            }
        }
    }
