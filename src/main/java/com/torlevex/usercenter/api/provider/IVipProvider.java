/*
 * ARouter service for VIP features: URL lookup, route handling, permission checks, status,
 * initialization and refresh.
 */
package com.torlevex.usercenter.api.provider;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.facade.template.IProvider;

import org.json.JSONObject;

public interface IVipProvider extends IProvider {
    String getVipUrl();

    boolean handleVipRoute(Context context, String path, Bundle bundle);

    boolean checkVipPermission(Context context, String action);

    /**
     * Returns LiveData, so the Boolean is observed over time instead of being read once.
     */
    LiveData<Boolean> observeVipDialog(FragmentManager fragmentManager, boolean showDialog);

    boolean isVip();

    void handleVipJson(Context context, JSONObject jsonObject);

    void initVip(Context context);

    void refreshVip();
}
