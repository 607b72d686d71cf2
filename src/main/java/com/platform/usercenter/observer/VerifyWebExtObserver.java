/*
 * Opens a web verification page through the account core provider, then turns the page's finish
 * event, received on LiveEventBus, into a UserLoginVerityEvent for the callback. startWebExt
 * launches the page, and onCreate subscribes to DefaultResultData events. onCreate runs only once
 * this observer is added to a lifecycle, which the constructor does not do. onJsFinishResult
 * applies a chain of checks and returns after logging at the first that fails.
 */
package com.platform.usercenter.observer;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jalrovik.callback.VerifyCallback;
import com.jalrovik.json.JsonUtil;
import com.jalrovik.log.Logger2;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.account.support.eventbus.UserLoginVerityEvent;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.DefaultResultData;
import com.platform.account.base.data.JSFinishEvent;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;

/**
 * <p>
 * describe： 安全验证入口
 */
public class VerifyWebExtObserver implements DefaultLifecycleObserver {

    private Fragment fragment;
    private final VerifyCallback<UserLoginVerityEvent> callback;

    public VerifyWebExtObserver(Fragment fragment, VerifyCallback<UserLoginVerityEvent> callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    /**
     * Proceeds only when the result is non-null, has code -1 and has result data that parses to an
     * event with needResult true. That event also needs an operate marked successful and a
     * non-null callback. A code of 0, for example, stops at the second check.
     */
    private void onJsFinishResult(DefaultResultData defaultResultData) {
        if (defaultResultData == null) {
            Logger2.info("VerifyWebExtObserver", "defaultResultData is null");
            return;
        }
        if (-1 != defaultResultData.getCode()) {
            Logger2.info("VerifyWebExtObserver", "defaultResultData is not ok");
            return;
        }
        if (defaultResultData.getResultData() == null) {
            Logger2.info("VerifyWebExtObserver", "defaultResultData.getResultData() is null");
            return;
        }

        // The result data is expected to be JSON whose "data" member holds the finish event.
        JsEventData jsEventData = JsonUtil.fromJson(defaultResultData.getResultData(), JsEventData.class);
        if (jsEventData == null) {
            Logger2.info("VerifyWebExtObserver", "jsEventData is null");
            return;
        }
        JSFinishEvent jsFinishEvent = jsEventData.data;
        if (jsFinishEvent == null) {
            Logger2.info("VerifyWebExtObserver", "jsFinishEvent is null");
            return;
        }

        if (!jsFinishEvent.needResult) {
            Logger2.info("VerifyWebExtObserver", "jsFinishEvent needResult false");
            return;
        }

        JSFinishEvent.JSFinishOperate jsFinishOperate = jsFinishEvent.operate;
        // An event without operate is ignored.
        if (jsFinishOperate == null) {
            Logger2.info("VerifyWebExtObserver", "jsFinishOperate is null");
            return;
        }
        if (!jsFinishOperate.operateSuccess) {
            Logger2.info("VerifyWebExtObserver", "operate operateSuccess false");
            return;
        }

        if (callback == null) {
            Logger2.info("VerifyWebExtObserver", "mCallback is null");
            return;
        }
        // An unparseable or absent operate result still yields an empty event, so the callback
        // fires carrying only the operate type.
        UserLoginVerityEvent userLoginVerityEvent = UserLoginVerityEvent.fromGson(jsFinishOperate.operateResult);
        if (userLoginVerityEvent == null) {
            userLoginVerityEvent = new UserLoginVerityEvent();
        }

        //  处理事件
        userLoginVerityEvent.verifyOperateType = jsFinishOperate.operateType;
        callback.onResult(userLoginVerityEvent);
    }

    /**
     * Any failure is swallowed, and a null provider starts nothing, so the caller gets no signal
     * that the page did not open.
     */
    public void startWebExt(Context context, String url) {
        try {
            Postcard postcard = ARouter.getInstance().build("/account_core/account_base_main");
            Object navigation = postcard.navigation();
            ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Login", "VerifyWebExtObserver", false);
            IAccountCoreProvider provider = (IAccountCoreProvider) navigation;
            if (provider != null) {
                provider.startWebExtActivity(context, url, true);
                ARouterProviderInjector.injectApiInvoke(null, "Account", "Login", "VerifyWebExtObserver", "IAccountCoreProvider", "startWebExtActivity", false);
            }
        } catch (Exception e) {
            //ignore
        }
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        // Bus events are keyed by the class name and observed with the fragment, not the passed
        // owner, as lifecycle owner.
        LiveEventBus.get(DefaultResultData.class.getName(), DefaultResultData.class).observe(fragment, this::onJsFinishResult);
    }

    /**
     * Wrapper used only to read the "data" member from the result JSON.
     */
    @Keep
    class JsEventData {
        public JSFinishEvent data;
    }
}
