/*
 * Turns a fetched URL into a panel web page for editing the birthday and routes that page's
 * outcome into a shared result. The observed string gets the host package name, the fixed scene
 * "editbirthday" and, when present, the process token added as query parameters. The finished URL
 * goes into a WebViewConfig, and TeenageAuthImpl builds the container Intent around it. A
 * Messenger that wraps a TeenageAuthMessageHandler and a fresh LiveData holder is passed along as
 * well. The holder is then observed, and ResultDispatcher2 forwards into resultLiveData; an empty
 * URL sets failedResult at once.
 */
package com.jalrovik.userinfo;

import android.content.Intent;
import android.os.Messenger;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.jalrovik.auth.AuthBridge;
import kotlin.jvm.internal.Intrinsics;
import com.jalrovik.family.ResultDispatcher2;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import com.jalrovik.livedata.ResultLiveData;
import com.jalrovik.text.StringUtils2;
import com.platform.account.verify.teenage.data.TeenageAuthResultData;
import com.platform.account.verify.teenage.opensdk.impl.TeenageAuthImpl;
import com.platform.account.webview.api.config.WebViewConfig;

public final class BirthdayWebCallback implements Observer {
    public final TeenageVerifyViewModel viewModel;
    public final FragmentActivity activity;
    /**
     * Added to the URL only when it is non-empty.
     */
    public final String processToken;
    public final ResultLiveData resultLiveData;
    /**
     * Set on resultLiveData when the observed URL is null or empty.
     */
    public final TeenageAuthResultData failedResult;

    public BirthdayWebCallback(TeenageVerifyViewModel teenageVerifyViewModel, FragmentActivity fragmentActivity, String str, ResultLiveData resultLiveData, TeenageAuthResultData teenageAuthResultData) {
        this.viewModel = teenageVerifyViewModel;
        this.activity = fragmentActivity;
        this.processToken = str;
        this.resultLiveData = resultLiveData;
        this.failedResult = teenageAuthResultData;
    }

    @Override
    public final void onChanged(Object obj) {
        // The cast throws ClassCastException if the LiveData ever emits a non-String value.
        String str = (String) obj;
        String str2;
        if (!TextUtils.isEmpty(str)) {
            if (str.contains("?")) {
                str2 = AuthBridge.concatToBuilder(str, "&appPkg=").append(this.activity.getPackageName()).append("&appScene=editbirthday").toString();
            } else {
                str2 = AuthBridge.concatToBuilder(str, "?appPkg=").append(this.activity.getPackageName()).append("&appScene=editbirthday").toString();
            }
            String str3 = this.processToken;
            // The token always goes last, e.g. "...&appScene=editbirthday&processToken=abc".
            if (!TextUtils.isEmpty(str3)) {
                str2 = StringUtils2.concat(str2, "&processToken=", str3);
            }
            // The handler gets this holder and is reached through the Messenger given to the web
            // container; the holder is observed further down.
            MutableLiveData liveDataHolder = new MutableLiveData<>();
            TeenageAuthMessageHandler teenageAuthMessageHandler = new TeenageAuthMessageHandler(liveDataHolder);
            FragmentActivity fragmentActivity = this.activity;
            // These Kotlin checks throw NullPointerException if the activity or the built URL is
            // null.
            Intrinsics.checkNotNull(fragmentActivity, "context");
            Intrinsics.checkNotNull(str2, "url");
            WebViewConfig webViewConfig = new WebViewConfig();
            webViewConfig.setUrl(str2);
            webViewConfig.setIsPanel(true);
            Intent webContainerIntent = TeenageAuthImpl.INSTANCE.getWebContainerIntent(webViewConfig, fragmentActivity, new Messenger(teenageAuthMessageHandler), null);
            // If no Intent is returned, nothing is launched, but the holder is still observed.
            if (webContainerIntent != null) {
                // CLEAR_TOP clears activities above an existing container instance in the task
                // instead of stacking another one.
                webContainerIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                fragmentActivity.startActivity(webContainerIntent);
            }
            // The observation is bound to the activity's lifecycle.
            liveDataHolder.observe(fragmentActivity, new ResultDispatcher2(9, this.resultLiveData));
            return;
        }
        this.resultLiveData.setResult(this.failedResult);
    }
}
