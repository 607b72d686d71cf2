/*
 * Overseas implementation of the app-diff provider, registered under the router path. init does
 * nothing, and requestAppDiff only shows a "not supported" toast and logs a warning; the callback
 * is not invoked.
 */
package com.platform.usercenter.diff.oversea;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalrovik.log.Logger2;
import com.jalrovik.util.ToastUtil;
import com.platform.usercenter.diff.com.R;
import com.torlevex.usercenter.api.provider.IAppDiffProvider;

/**
 * 海外差异性模块
 */
@Route(path = "/AppDiff/Provider", name = "DIFF对外接口")
public class AppDiffProviderImpl implements IAppDiffProvider {


    @Override
    public void init(Context context) {

    }

    @Override
    public void requestAppDiff(Activity activity, String extra, IAppDiffProvider.AppDiffCallback callback) {
        // Reads the message from the activity's resources, so activity must be non-null.
        ToastUtil.showToast(activity, activity.getResources().getString(R.string.diff_version_not_supported));
        Logger2.w("DiffProvider", "oversea AppDiffProviderImpl jump2HeytapStore");
    }
}
