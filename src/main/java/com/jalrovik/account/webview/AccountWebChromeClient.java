/*
 * Chrome client for the account web view that handles JavaScript dialogs, media permission
 * requests and file chooser calls itself only when the loaded page's host lies inside one fixed
 * domain, and otherwise passes each call to the parent client. For a matching page, alerts and
 * confirms are accepted without showing anything. Camera and microphone capture requests are
 * turned into Android runtime permissions and asked for through the shared permissions manager. A
 * file chooser call becomes a camera permission check followed by video capture. State is shared
 * with the fragment through its public webView and filePathCallback fields, which the permission
 * callbacks and the fragment's activity result handler also read and clear.
 */
package com.jalrovik.account.webview;

import android.Manifest;
import android.net.Uri;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.jalrovik.crypto.XorStrings;
import com.heytap.webview.extension.fragment.WebExtFragment;
import com.jalrovik.log.Logger2;
import com.platform.account.base.permission.AcPermissionsManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public final class AccountWebChromeClient extends com.platform.account.webview.client.AccountWebChromeClient {
        /**
         * Fragment whose webView and filePathCallback fields this client reads and writes; the
         * permission callbacks reach the same fields through this reference.
         */
        final AccountWebViewFragment fragment;

        public AccountWebChromeClient(AccountWebViewFragment fragment, WebExtFragment callback) {
            super(callback);
            this.fragment = fragment;
        }

        // 当前页面域名属于指定域名时才直接处理
        public boolean isTrustedPage() {
            // Stays false while the fragment has no web view, so every gated call goes to the
            // parent until onReceivedTitle has stored a view.
            boolean isTrusted = false;
            String loadUrl;
            if (fragment.webView != null) {
                loadUrl = fragment.webView.getUrl();
                // requireNonNull throws when the web view has no URL rather than returning false;
                // the domain is decoded by XorStrings from a constant on every call.
                if (isHostInDomain(Objects.requireNonNull(loadUrl), XorStrings.xorDecode("{o&nikmal&yy&kge"))) {
                    isTrusted = true;
                }
            }

            return isTrusted;
        }

        /**
         * Compares hosts case-insensitively, either exactly or as a subdomain joined by a dot:
         * with domain "example.com", host "a.example.com" matches but "badexample.com" does not,
         * because the suffix must include the leading dot.
         */
        private static boolean isHostInDomain(String url, String domain) {
            String host = Uri.parse(url).getHost();
            if (host == null || domain == null) {
                return false;
            }
            host = host.toLowerCase(Locale.ROOT);
            String base = domain.toLowerCase(Locale.ROOT);
            // Leading dots are stripped so ".example.com" and "example.com" behave the same; a
            // domain made only of dots becomes empty and matches nothing.
            while (base.startsWith(".")) {
                base = base.substring(1);
            }
            return !base.isEmpty() && (host.equals(base) || host.endsWith("." + base));
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // On a matching page the alert is confirmed at once with no dialog; both branches
            // return true, telling WebView the result is handled.
            if (isTrustedPage()) {
                result.confirm();
            } else {
                super.onJsAlert(view, url, message, result);
            }

            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            // Same rule as alerts: on a matching page, confirm() resolves as accepted, so page
            // script sees true without user input.
            if (isTrustedPage()) {
                result.confirm();
            } else {
                super.onJsConfirm(view, url, message, result);
            }

            return true;
        }


        @Override
        public void onPermissionRequest(PermissionRequest request) {
            if (!isTrustedPage()) {
                super.onPermissionRequest(request);
                return;
            }
            String[] tempr = request.getResources();
            List<String> permissionList = new ArrayList<>();
            // Only video and audio capture are mapped, to CAMERA and RECORD_AUDIO; any other
            // resource adds no permission here.
            for (String temp: tempr) {
                if (PermissionRequest.RESOURCE_VIDEO_CAPTURE.equals(temp)) {
                    permissionList.add(Manifest.permission.CAMERA);
                }

                if(PermissionRequest.RESOURCE_AUDIO_CAPTURE.equals(temp)){
                    permissionList.add(Manifest.permission.RECORD_AUDIO);
                }
            }

            // A request with neither camera nor microphone capture is denied at once without
            // asking the user.
            if (permissionList.size()<1) {
                Logger2.errorTagged("AccountWebViewFragment", "request size is null!");
                request.deny();
                return;
            }

            String[] perms = new String[permissionList.size()];
            int i = 0;
            for (String temp : permissionList) {
                perms[i] = temp;
                i++;
            }

            // The request stays pending until CameraPermissionCallback grants or denies it after
            // the user answers.
            AcPermissionsManager.getInstance().requestPermissions(fragment.requireActivity(),
                    perms,
                    new CameraPermissionCallback(this, fragment.requireActivity(), request));
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            fragment.onReceivedTitle(title);
            // Storing the view on the fragment is what lets isTrustedPage and onActivityResult see
            // a web view at all.
            fragment.webView = view;
        }

        @Override
        public boolean onShowFileChooser(WebView webView,
                                         ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            // On a matching page the chooser is answered by video capture after a camera
            // permission check, and fileChooserParams is not consulted.
            if (!isTrustedPage()) {
                return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            }
            Logger2.errorTagged("AccountWebViewFragment", "onShowFileChooser！！！");
            // make sure there is no existing message
            if (fragment.filePathCallback != null) {
                // A callback left pending by an earlier chooser is answered with null before it is
                // replaced, so that chooser is not left waiting.
                fragment.filePathCallback.onReceiveValue(null);
            }
            // Kept on the fragment so VideoCapturePermissionCallback or onActivityResult can
            // deliver the result, or null, later.
            fragment.filePathCallback = filePathCallback;


            String videoPerm = Manifest.permission.CAMERA;
            String[] permsCamera = {videoPerm};
            AcPermissionsManager.getInstance().requestPermissions(fragment.requireActivity(),
                    permsCamera,
                    new VideoCapturePermissionCallback(this, fragment.requireActivity()));

            // True tells WebView the callback will be answered later.
            return true;
        }
    }
