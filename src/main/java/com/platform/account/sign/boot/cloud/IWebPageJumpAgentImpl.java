/*
 * Opens a web page requested by the cloud agent by handing the context and URL straight to the
 * account module's web view manager.
 */
package com.platform.account.sign.boot.cloud;

import android.content.Context;

import com.platform.account.acwebview.api.AccountWebViewManager;

import cloudagent.IWebPageJumpAgent;

/**
 * @Description 网页跳转接口
 */
public class IWebPageJumpAgentImpl implements IWebPageJumpAgent {

    private static final String TAG = "IWebPageJumpAgentImpl";

    @Override
    public void jumpWebPage(Context context, String url) {
        AccountWebViewManager.openWebView(context, url, null);
    }
}
