/*
 * Adapts the VIP web fragment for the user-center web container, registered under the "vip" style
 * with UcVipWebCompatActivity. After the parent builds its view, onCreateView restricts file and
 * content access on the WebView, fixes text zoom, enables DOM storage, sets a user agent from
 * UserAgentHelper and turns cookies on. It supplies VIP-specific web view and chrome clients and
 * sets up the error view once the view exists.
 */
package com.platform.usercenter.webview.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.jalrovik.ui.UserAgentHelper;
import com.jalrovik.os.VersionUtil;
import com.jalrovik.track.PageTrack;
import com.jalrovik.webclient.UwsWebViewClient;
import com.heytap.vip.webview.VipWebFragment;
import com.heytap.vip.webview.VipWebViewChromeClient;
import com.heytap.vip.webview.VipWebViewClient;
import com.heytap.vip.webview.WebExtCompatActivity;
import com.heytap.webpro.annotation.Style;
import com.heytap.webpro.core.ViewReceiver;
import com.heytap.webpro.core.WebProFragment;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.uws.view.web_client.UwsChromeClient;
import com.platform.usercenter.uws.widget.UwsNetStatusErrorView;

@Style(name = "vip", activity = UcVipWebCompatActivity.class)
@PageTrack(ignore = true, pid = "vip_web_fragment")
@Keep
public class UcVipWebExtFragment extends VipWebFragment {

    /**
     * The string is parsed as a Uri and passed to WebProFragment.Builder, which builds the
     * fragment for the given context.
     */
    public static UcVipWebExtFragment newbbInstance(Context context, String str) {
        return new WebProFragment.Builder().setUri(Uri.parse(str)).build(context, UcVipWebExtFragment.class);
    }

    /**
     * Cookie acceptance is global in CookieManager, but third-party acceptance is set per WebView,
     * so this must run after mWebView exists.
     */
    private void setAcceptCookie() {
        CookieManager.getInstance().setAcceptCookie(true);
        if (VersionUtil.isModernApi()) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);
        }
    }

    @Override
    public boolean isTop() {
        // Outside WebExtCompatActivity, visibility to the user decides whether this fragment
        // counts as the top page.
        if (!(getActivity() instanceof WebExtCompatActivity)) {
            return getUserVisibleHint();
        }
        return super.isTop();
    }

    @Override
    protected UwsWebViewClient onCreateUcWebViewClient() {
        return new VipWebViewClient(this, !mIsLoadingDefault);
    }

    @Override
    public void onCreateView(ViewGroup viewGroup, Bundle bundle, ViewReceiver viewReceiver) {
        super.onCreateView(viewGroup, bundle, viewReceiver);
        WebView webView = mWebView;
        FragmentActivity activity = getActivity();
        // If the parent created no WebView or the fragment is detached, no settings are applied
        // and cookies are left untouched.
        if (webView == null || activity == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setAllowContentAccess(false);
        settings.setAllowFileAccess(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowFileAccessFromFileURLs(false);
        // A fixed 100 percent keeps page text at its designed size regardless of the system font
        // scale.
        settings.setTextZoom(100);
        settings.setDomStorageEnabled(true);
        // Built from the settings object, so it runs after the other settings have been applied.
        settings.setUserAgentString(UserAgentHelper.buildUserAgent(getContext(), settings));
        setAcceptCookie();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        UwsNetStatusErrorView uwsNetStatusErrorView = mErrorView;
        // The error view exists only if the parent created one.
        if (uwsNetStatusErrorView != null) {
            uwsNetStatusErrorView.setupView();
        }
    }

    @Override
    protected UwsChromeClient onCreateWebChromeClient() {
        return new VipWebViewChromeClient(this);
    }
}
