/*
 * Decides which account cancellation path the parent screen takes and reports it as a fragment
 * result. The possible results are new_cloud or old_cloud with the account name and a protection
 * flag, bind_mobile_email when the account lacks the contact it needs, or error_logout.
 * startLogoutFlow decides from the caller's flags and user info, or else observes the user info
 * LiveData and keeps its loading value as a cache. sendLogoutResult chooses new or old by asking
 * the cloud service provider. When that fails, it checks an oversea router provider and the
 * installed cloud app's version code.
 */
package com.platform.usercenter.observer;

import com.platform.account.base.utils.security.UCXor8Util;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.app.AppInfoUtil;
import com.jalrovik.resource.Resource;
import com.jalrovik.app.AppContext;
import com.jalrovik.log.Logger2;
import com.platform.usercenter.ac.ui.api.ICloudServiceProvider;
import com.platform.usercenter.account.storage.table.UserProfileInfo;
import com.platform.usercenter.account.util.JsonUtils;
import com.platform.usercenter.api.IDiffOverseaOpProvider;
import com.platform.usercenter.api.IUserInfoProvider;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.data.LogoutUserInfoBean;
import com.platform.usercenter.provider.ComponentException;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;

public class CloudLogoutObserver implements DefaultLifecycleObserver {


    /**
     * Last data seen while the user info load was in progress. It is used as a fallback if the
     * load then errors.
     */
    private String cachedUserInfo;
    private final Fragment fragment;
    private IUserInfoProvider userInfoProvider;

    /**
     * Package name checked against installed apps in resolvePackageName and isVersionSupported.
     */
    public static final String cloudAppPackage = UCXor8Util.encrypt("");

    public CloudLogoutObserver(Fragment fragment) {
        this.fragment = fragment;
        try {
            this.userInfoProvider = HtClient.get().getComponentService().getProvider(IUserInfoProvider.class);

        } catch (ComponentException e) {
            Logger2.logError("CloudLogoutObserver", e.getMessage());
        }
    }

    /**
     * Chooses between sending a logout result with protection on and asking the user to bind
     * contact info. domesticAc comes from comparing country with a fixed literal. Such accounts
     * pass with a mobile number alone; others pass with either a mobile or an email. For example,
     * domesticAc true with no mobile but an email gives bind_mobile_email.
     */
    private void handleUserInfo(String country, String mobile, String email, String name) {
        //这里由于返回的字段是否为""
        boolean domesticAc = "".equalsIgnoreCase(country);
        if (domesticAc && !TextUtils.isEmpty(mobile)) {
            sendLogoutResult(name, true);
            return;
        }
        boolean hasBindInfo = !(TextUtils.isEmpty(mobile) && TextUtils.isEmpty(email));
        if (!domesticAc && hasBindInfo) {
            sendLogoutResult(name, true);
            return;
        }

        // Name shown for binding, taken from name, then mobile, then email. If all three are
        // empty, the original name is kept.
        String username = name;
        if (!TextUtils.isEmpty(name)) {
            username = name;
        } else if (!TextUtils.isEmpty(mobile)) {
            username = mobile;
        } else if (!TextUtils.isEmpty(email)) {
            username = email;
        }
        Bundle bundle = new Bundle();
        bundle.putString("acName", username);
        fragment.getParentFragmentManager().setFragmentResult("bind_mobile_email", bundle);
    }

    private void sendErrorResult() {
        fragment.getParentFragmentManager().setFragmentResult("error_logout", Bundle.EMPTY);
    }

    //包名存在时返回该包名，否则返回备用包名
    public static String resolvePackageName() {
        // Returns cloudAppPackage when that app is installed, and otherwise a second name produced
        // by UCXor8Util.
        return AppInfoUtil.isInstalled(AppContext.context, cloudAppPackage)
                ? cloudAppPackage : UCXor8Util.encrypt("");
    }

    //选择实际存在的包名返回
    public static String choosePackageName(String defaultPackageName, String realPackageName) {
        // Keeps realPackageName when isPackageExist finds it, and otherwise falls back to the
        // default.
        return AppInfoUtil.isPackageExist(AppContext.context, realPackageName) ? realPackageName : defaultPackageName;
    }

    /**
     * True when the ARouter path resolves to a provider. A routing exception is logged and counts
     * as false.
     */
    private boolean isOverseaProviderAvailable() {
        IDiffOverseaOpProvider diffOverseaOpProvider = null;
        try {
            Postcard postcard = ARouter.getInstance().build("/diff_account_oversea/oversea_op");
            diffOverseaOpProvider = (IDiffOverseaOpProvider) postcard.navigation();
            ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Diff_Ui", "CloudLogoutObserver", false);
        } catch (Exception e) {
            Logger2.logError("CloudLogoutObserver", e.getMessage());
        }
        return diffOverseaOpProvider != null;
    }

    /**
     * Handles each user info state. Loading caches its data, success parses and routes it, and
     * error uses the cache or reports error_logout. Any exception during parsing or handling also
     * ends in error_logout, so the parent still gets an answer.
     */
    private void onUserInfoResult(Resource resource) {
        try {
            if (Resource.isLoading(resource.status)) {
                // 如果加载中，保存缓存
                this.cachedUserInfo = (String) resource.data;
                return;
            }
            if (Resource.isSuccess(resource.status) && resource.data != null) {
                // 如果数据不为空，直接处理
                UserProfileInfo userProfileInfo = JsonUtils.stringToClass((String) resource.data, UserProfileInfo.class);
                handleUserInfo(userProfileInfo.getCountry(), userProfileInfo.getMaskedMobile(), userProfileInfo.getMaskedEmail(), userProfileInfo.getAccountName());
                return;
            }
            if (Resource.isError(resource.status)) {
                //如果缓存不为空，用缓存的返回
                if (cachedUserInfo != null) {
                    Logger2.logInfo("CloudLogoutObserver", "cache data is null");
                    UserProfileInfo userProfileInfo = JsonUtils.stringToClass(cachedUserInfo, UserProfileInfo.class);
                    handleUserInfo(userProfileInfo.getCountry(), userProfileInfo.getMaskedMobile(), userProfileInfo.getMaskedEmail(), userProfileInfo.getAccountName());
                } else {
                    sendErrorResult();
                }
            }
        } catch (Exception e) {
            Logger2.logThrowable("CloudLogoutObserver", e);
            sendErrorResult();
        }
    }

    /**
     * Both result keys carry the same bundle; only the key differs. If getting or calling
     * ICloudServiceProvider throws, the choice falls to the oversea provider and cloud app version
     * check.
     */
    private void sendLogoutResult(String acName, boolean isNeedPd) {
        Bundle bundle = new Bundle();
        bundle.putString("acName", acName);
        bundle.putBoolean("is_need_pd", isNeedPd);
        try {
            boolean hasTransition = HtClient.get().getComponentService()
                    .getProvider(ICloudServiceProvider.class).isSupported();
            if (hasTransition) {
                fragment.getParentFragmentManager().setFragmentResult("new_cloud", bundle);
            } else {
                fragment.getParentFragmentManager().setFragmentResult("old_cloud", bundle);
            }
        } catch (Exception e) {
            Logger2.logThrowable("CloudLogoutObserver", e);
            if (isOverseaProviderAvailable() && isVersionSupported(fragment.getContext())) {
                fragment.getParentFragmentManager().setFragmentResult("new_cloud", bundle);
            } else {
                fragment.getParentFragmentManager().setFragmentResult("old_cloud", bundle);
            }
        }
    }


    /**
     * Uses cloudAppPackage when it exists, and otherwise the name from resolvePackageName. A
     * version code of 199 gives false and 200 gives true.
     */
    private boolean isVersionSupported(Context context) {
        String packageName = choosePackageName(resolvePackageName(), cloudAppPackage);
        long version = AppInfoUtil.getVersionCode(context, packageName);
        //版本号不小于200时为新的注销信息
        return version >= 200;
    }

    /**
     * Start logout flow.
     *
     * @param needProtection 是否需要注销保护
     * @param userInfo       用户信息，如果存在直接展示账号
     * @param needVerifyFp   是否需要fp校验
     **/
    public void startLogoutFlow(boolean needProtection, LogoutUserInfoBean userInfo, boolean needVerifyFp) {
        // The order of checks matters. Without protection, it sends an empty name with the
        // protection flag off. With fp verification, it sends the given name with protection on.
        // Caller-provided user info goes through handleUserInfo. Only when none of these apply is
        // the provider's LiveData observed, and if userInfoProvider is null nothing is sent.
        if (!needProtection) {
            Logger2.logInfo("CloudLogoutObserver", "need pd false");
            sendLogoutResult("", false);
            return;
        }
        if (needVerifyFp) {
            Logger2.logInfo("CloudLogoutObserver", "need logout fp true");
            String name = "";
            if (userInfo != null && !TextUtils.isEmpty(userInfo.accountName)) {
                name = userInfo.accountName;
            }
            sendLogoutResult(name, true);
            return;
        }

        if (userInfo != null) {
            Logger2.logInfo("CloudLogoutObserver", "info is not null");
            handleUserInfo(userInfo.country, userInfo.mobile, userInfo.email, userInfo.accountName);
            return;
        }

        if (userInfoProvider != null) {
            userInfoProvider.getUserInfoLive().observe(fragment, userInfoObserver);
        }
    }

    private final Observer<Resource<String>> userInfoObserver = this::onUserInfoResult;
}
