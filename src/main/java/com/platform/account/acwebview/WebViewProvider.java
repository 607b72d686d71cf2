package com.platform.account.acwebview;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalrovik.log.Logger2;
import com.jalrovik.module.AccountModule;
import com.platform.account.acwebview.api.AccountWebViewManager;
import com.platform.account.api.IWebViewProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.support.help.JsDomainWhiteListManager;

/**
 * WebView capabilities of the account module, reached through the route "/webview/provider".
 */
@Route(path = "/webview/provider")
public class WebViewProvider implements IWebViewProvider {
    private static final String TAG = "WebViewProvider";

    private Context context;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    /**
     * Looks the url up in the url configuration, then opens it in the account WebView (over the
     * given context, or the application context when none is given); nothing opens when the
     * lookup gives no url.
     */
    @Override
    public void openWebPage(Context context, AcSourceInfo sourceInfo, String urlType) {
        Context host = context != null ? context : this.context;
        new Handler(Looper.getMainLooper()).post(() -> {
            LiveData<String> urlData = AccountModule.Holder.INSTANCE.queryUrl(sourceInfo, urlType);
            urlData.observeForever(new Observer<String>() {
                @Override
                public void onChanged(String url) {
                    urlData.removeObserver(this);
                    if (TextUtils.isEmpty(url)) {
                        Logger2.warn(TAG, "openWebPage: no url for " + urlType);
                        return;
                    }
                    AccountWebViewManager.openWebView(host, url, null);
                }
            });
        });
    }

    /** A url is trusted when its domain is in the default or the saved domain whitelist. */
    @Override
    public boolean isTrustedUrl(Context context, String url) {
        return !TextUtils.isEmpty(url) && JsDomainWhiteListManager.getInstance().isAvailableDomain(context, url);
    }

    /** Pages of trusted urls may use the native bridge; see {@link #isTrustedUrl}. */
    @Override
    public boolean shouldOverrideUrl(Context context, String url) {
        return isTrustedUrl(context, url);
    }

    /** An app is trusted when it is signed with the same certificate as this app. */
    @Override
    public boolean isTrustedPackage(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        return pm.checkSignatures(context.getPackageName(), packageName) == PackageManager.SIGNATURE_MATCH;
    }
}
