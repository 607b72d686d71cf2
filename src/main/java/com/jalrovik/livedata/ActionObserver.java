package com.jalrovik.livedata;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.jalrovik.log.Logger2;
import com.platform.account.acwebview.api.AccountWebViewManager;
import com.platform.account.userinfo.data.AcUserInfoServiceItemBean;

/**
 * Receives the page URL configured for a user-info service item and opens it in the account web
 * view, tagged with the item's source "nodeId_labelStatus" (node 12 with label status 0 gives
 * "source=12_0"). An empty URL opens nothing.
 */
public final class ActionObserver implements Observer<String> {
    private static final String TAG = "UserInfoViewDetailModel";

    public final int kind;
    public final AcUserInfoServiceItemBean item;
    public final FragmentActivity activity;

    public ActionObserver(int kind, AcUserInfoServiceItemBean item, FragmentActivity activity) {
        this.kind = kind;
        this.item = item;
        this.activity = activity;
    }

    @Override
    public void onChanged(String url) {
        if (TextUtils.isEmpty(url)) {
            Logger2.error(TAG, "getUrl is null");
            return;
        }
        StringBuilder urlBuilder = new StringBuilder(url);
        urlBuilder.append(url.contains("?") ? "&" : "?");
        urlBuilder.append("source=").append(item.nodeId).append("_").append(item.labelStatus);
        Logger2.info(TAG, "openWebView url=" + urlBuilder);
        AccountWebViewManager.openWebView(activity, urlBuilder.toString(), null);
    }
}
