/*
 * Starts web pages for account services and runs the teenage verification flow, with each result
 * coming back through LiveData. openServiceWebView looks up a URL by the item's urlType and hands
 * it to an ActionObserver. verifyTeenage first reads an access token from the ICoreProvider found
 * via ARouter. Without a token it sets a failure result right away. Otherwise it fetches the
 * "child.account.url" address and lets BirthdayWebCallback open it and forward the outcome. Both
 * lookups are observed on the given activity's lifecycle.
 */
package com.jalrovik.userinfo;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.module.AccountModule;
import com.jalrovik.chain.ChainCallback;
import com.jalrovik.account.FindPhoneCallbacks;
import androidx.lifecycle.ViewModel;
import com.jalrovik.livedata.ActionObserver;
import com.jalrovik.livedata.ResultLiveData;
import com.jalrovik.log.Logger2;
import com.jalrovik.usercenter.StringResourceHelper;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.exception.ComponentException;
import com.platform.account.userinfo.data.AcUserInfoServiceItemBean;
import com.platform.account.verify.teenage.data.TeenageAuthResultData;

public final class TeenageVerifyViewModel extends ViewModel {
    public final ChainCallback chainCallback = new ChainCallback(0);
    public final StringResourceHelper stringResourceHelper = new StringResourceHelper();

    public static void openServiceWebView(FragmentActivity fragmentActivity, AcUserInfoServiceItemBean acUserInfoServiceItemBean, AcSourceInfo acSourceInfo) {
        // An empty or null urlType is logged and no query is made.
        if (TextUtils.isEmpty(acUserInfoServiceItemBean.urlType)) {
            Logger2.error("UserInfoViewDetailModel", acUserInfoServiceItemBean.serviceName + " bean.getUrlType is null");
            return;
        }
        try {
            // Any exception thrown by the query or by observe is logged here, not rethrown.
            AccountModule.AccountModuleHolder.PassiveUnbindApi.queryUrl(acSourceInfo, acUserInfoServiceItemBean.urlType).observe(fragmentActivity, new ActionObserver(1, acUserInfoServiceItemBean, fragmentActivity));
        } catch (Exception e) {
            FindPhoneCallbacks.logErrorWithPrefix(e, "openWebView Exception:", "UserInfoViewDetailModel");
        }
    }

    /**
     * The String argument is the process token passed on to BirthdayWebCallback.
     */
    public final ResultLiveData verifyTeenage(FragmentActivity fragmentActivity, String str, AcSourceInfo acSourceInfo) {
        String str2;
        final ResultLiveData resultLiveData = new ResultLiveData<>();
        try {
            IProvider provider = ARouter.getInstance().navigation(ICoreProvider.class);
            // A missing provider is turned into a ComponentException, which the catch below turns
            // into a null token.
            if (provider == null) {
                throw new ComponentException("ICoreProvider".concat("is not express"));
            }
            str2 = ((ICoreProvider) provider).getAccessToken();
        } catch (ComponentException e) {
            Logger2.logException("UserInfoViewDetailModel", e);
            str2 = null;
        }
        // This one failure result is used in both places: when there is no token, and later by the
        // callback if the URL comes back empty.
        final TeenageAuthResultData teenageAuthResultData = new TeenageAuthResultData("TEENAGE_VERIFY_RESULT_CODE_FAILED", "TEENAGE_VERIFY_RESULT_CODE_FAILED", "", "");
        // With no token the result is set before returning, and no URL query is started.
        if (TextUtils.isEmpty(str2)) {
            resultLiveData.setResult(teenageAuthResultData);
        } else {
            AccountModule.AccountModuleHolder.PassiveUnbindApi.queryUrl(acSourceInfo, "child.account.url").observe(fragmentActivity, new BirthdayWebCallback(this, fragmentActivity, str, resultLiveData, teenageAuthResultData));
        }
        // In the token path the result is set later, once the URL query and the web page answer.
        return resultLiveData;
    }
}
