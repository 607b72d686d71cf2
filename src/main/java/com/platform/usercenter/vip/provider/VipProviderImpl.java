/*
 * Acts as the VIP service provider that other modules find by route path. It decides membership
 * from login state and account country, compared against the build's domestic flag. It shows the
 * cross-user dialog and returns that dialog's logout LiveData. It also starts a native payment
 * with the account token and opens URLs in a web fragment hosted by a compat activity. init
 * configures NetworkInitializer, the same initializer whose module ApiDataRepository reads when it
 * builds its API service.
 */
package com.platform.usercenter.vip.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalrovik.app.AppContext;
import com.jalrovik.config.BuildFlags;
import com.jalrovik.log.Logger2;
import com.jalrovik.network.NetworkInitializer;
import com.heytap.usercenter.accountsdk.AccountAgent;
import com.heytap.vip.pay.PayTaskHelper;
import com.heytap.webpro.core.WebProRouter;
import com.torlevex.usercenter.api.provider.IVipProvider;
import com.platform.usercenter.ac.env.AccountUrlManager;
import com.platform.usercenter.account.mvvm.interceptor.UCApkBizHeader;
import com.platform.usercenter.vip.ui.cross.CrossUserFragment;
import com.platform.usercenter.webview.ui.UcVipWebCompatActivity;
import com.platform.usercenter.webview.ui.UcVipWebExtFragment;

import org.json.JSONObject;

/**
 * ARouter resolves this class by this path, so callers obtain the IVipProvider through the router
 * rather than by constructing it.
 */
@Route(path = "/vip/provider")
public class VipProviderImpl implements IVipProvider {

    private static final String TAG = "VipProviderImpl";

    static {
        initStaticState();
        initStaticConfig();
    }

    private static void initStaticState() {
    }

    private static void initStaticConfig() {
    }

    @Override
    public boolean isVip() {
        //0．没有登录的情况下->非会员
        if(!AccountAgent.isLogin(AppContext.context,"")){
            return false;
        }
        String countryCode= AccountAgent.reqAccountCountry(AppContext.context);
        // An account with no country is treated as not a member before any region comparison.
        if(TextUtils.isEmpty(countryCode)){
            return false;
        }
        Logger2.warn(TAG,"country:"+countryCode);
        // Membership means the account region matches the build: a domestic build counts only
        // "CN", and an overseas build counts every other country, e.g. "IN" gives true and "CN"
        // gives false.
        if(BuildFlags.isDomestic){
            return "CN".equals(countryCode);
        }else {
            return !"CN".equals(countryCode);
        }
    }

    @Override
    public LiveData<Boolean> observeVipDialog(FragmentManager fragmentManager, boolean isVip) {
        // Looking up the tag first keeps repeated calls from stacking dialogs; a fragment found
        // this way keeps the isVip it was created with, and the argument here is ignored.
        CrossUserFragment fragment = (CrossUserFragment) fragmentManager.findFragmentByTag("CrossUserFragment");
        if (fragment == null) {
            fragment = CrossUserFragment.newInstance(isVip);
        }
        // show is skipped when the fragment is already attached, but its logoutResult is still
        // returned so the caller observes the same dialog.
        if(!fragment.isAdded()){
            fragment.show(fragmentManager, "CrossUserFragment");
        }
        return fragment.logoutResult;
    }

    @Override
    public void init(Context context) {
        NetworkInitializer.init(new NetworkInitializer.Builder(AccountUrlManager.getServerUrl())
                .setBizHeader(new UCApkBizHeader())
                .setDebug(AccountUrlManager.isDebugMode()).build());
    }

    @Override
    public void initVip(Context context) {

    }

    @Override
    public void refreshVip() {

    }

    @Override
    public boolean checkVipPermission(Context context, String content) {
        // Any exception while building or starting the route becomes false, the same result as a
        // refused start.
        try {
            return new WebProRouter()
                    .setUrl(content)
                    .setFragment(UcVipWebExtFragment.class, UcVipWebCompatActivity.class).startUrl(context);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public String getVipUrl() {
        return "";
    }

    @Override
    public void handleVipJson(Context context, JSONObject jsonObject) {
        String token = AccountAgent.getToken(context,"");
        // With no token the payment is not started and the caller gets no signal beyond the log.
        if(TextUtils.isEmpty(token)){
            Logger2.warn(TAG,"nativePay noLogin");
            return;
        }
        PayTaskHelper.pay(context,token, jsonObject,null);
    }


    @Override
    public boolean handleVipRoute(Context context, String url, Bundle bundle) {
        try{
            WebProRouter router = new WebProRouter()
                    .setUrl(url)
                    .addExt(bundle)
                    .setFragment(UcVipWebExtFragment.class, UcVipWebCompatActivity.class);
            // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity
            // context such as an application or service context.
            if (!(context instanceof Activity)) {
                router.addFlag(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            return router.startUrl(context);
        }catch (Exception e){
            // Unlike checkVipPermission, a routing failure here is logged before returning false.
            Logger2.error(TAG,e);
            return false;
        }
    }
}
