/*
 * A web fragment whose Style annotation names WebExtCompatActivity as its host activity and "vip"
 * as its style name. newInstance builds one from a URL string through WebPro's builder. onAttach
 * stores the context in a static weak reference that setWebViewSettings later reads to build the
 * user agent, so attaching must come before the settings are applied. The fragment supplies its
 * own web view and chrome clients and turns off file and content access. It also fixes text zoom,
 * enables DOM storage and cookies, and reports preload statistics when it is destroyed.
 */
package com.heytap.vip.webview;

import android.content.Context;
import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.WebSettings;

import com.jalrovik.os.BuildFlags;
import com.jalrovik.feature.FeatureSwitch;
import com.jalrovik.ui.UserAgentBuilder;
import com.jalrovik.webclient.UwsWebViewClient;
import com.heytap.vip.sdk.VIPAgent;
import com.heytap.webpro.annotation.Style;
import com.heytap.webpro.core.WebProFragment;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.uws.view.web_client.UwsChromeClient;
import com.vip.PreloadResStatistic;

import java.lang.ref.WeakReference;

@Style(activity = WebExtCompatActivity.class, name = "vip")
@Keep
public class VipWebExtFragment extends VipWebFragment {
    /**
     * Static and shared by every instance, so the most recently attached fragment's context is the
     * one used.
     */
    public static WeakReference<Context> mReference;


    public static VipWebExtFragment newInstance(Context context, String url) {
        Uri uri = Uri.parse(url);
        VipWebExtFragment webExtFragment =
                new WebProFragment.Builder()
                        .setUri(uri).build(context, VipWebExtFragment.class);
        return webExtFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mReference = new WeakReference<>(context);
    }

    @Override
    public UwsWebViewClient onCreateUcWebViewClient() {
        // Passes the negation of mIsLoadingDefault, which VipWebFragment clears for
        // translucent-background pages, so those pages pass true.
        return new VipWebViewClient(this, !mIsLoadingDefault);
    }

    @Override
    public UwsChromeClient onCreateUcWebChromeClient() {
        return new VipWebViewChromeClient(this);
    }

    @Override
    public void setWebViewSettings(WebSettings settings) {
        super.setWebViewSettings(settings);
        settings.setAllowContentAccess(false);
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);

        // 100 keeps page text at its own size whatever the system font scale.
        settings.setTextZoom(100);
        settings.setDomStorageEnabled(true);
        String uaById;
        // Without a web view, the user agent builder starts from an empty string instead of the
        // current agent.
        if (mWebView != null) {
            uaById = settings.getUserAgentString();
        } else {
            uaById = "";
        }
        String userAgent = UserAgentBuilder.create(mReference.get(), uaById)
                .appendCommon()
                .append("JSWebExt", "2")
                .appendJsExt("2")
                .appendSdkVersion("")
                .appendBrand(BuildFlags.getBrand())
                .appendEncrypt("1")
                .appendClientType("VipSDK")
                .buildString();

        // The built string already starts with the current agent, so it replaces it.
        settings.setUserAgentString(userAgent);

        // Cookies are accepted on every settings pass, and third-party cookies are allowed for
        // mWebView only while the feature switch is on.
        setAcceptCookie();
    }

    private void setAcceptCookie() {
        CookieManager.getInstance().setAcceptCookie(true);
        if (FeatureSwitch.isThirdPartyCookieEnabled()) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The agent may have no statistic object, in which case nothing is reported.
        PreloadResStatistic preloadResStatistic = VIPAgent.getPreloadResStatistic();
        if (preloadResStatistic != null) {
            preloadResStatistic.report();
        }
    }
}
