/*
 * Prepares account and SDK state from an Activity. getSsoId picks the user id: the logged-in ssoid
 * first, then guid, then duid. initAccount sets login flags on the TokenManager and requests a
 * token with the old secondary token. It then publishes the id and a ready flag as TokenManager
 * statics, turns the region into a code and reads the primary and secondary configs. Last, it
 * installs a MultiActionListener around a reused ApkInstaller. regionCode is set on
 * ColumnIndexHelper before either config getter is called.
 */
package com.jalrovik.account7;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.jalrovik.account.FindPhoneCallbacks;
import com.jalrovik.account.callbacks.FeedbackTokenHolder;
import com.jalrovik.account.callbacks.MultiActionListener;
import com.jalrovik.account.id.AccountStdIdUtil;
import com.jalrovik.account.id.AgeUtils;
import com.jalrovik.config.SdkConfig;
import com.jalrovik.feedbackui.SdkHolder;
import com.jalrovik.helper.ColumnIndexHelper;
import com.jalrovik.installer.ApkInstaller;
import com.jalrovik.token.TokenManager;
import com.platform.account.api.ICoreProvider;

/**
 * uc账号接入
 */
public final class AccountInitializer {
    public final String TAG = AccountInitializer.class.getSimpleName();

    public ApkInstaller eventHandler;
    public String region;
    /**
     * Looked up once per instance by path. It can be null, so each use checks it first.
     */
    public final ICoreProvider coreProvider =
            (ICoreProvider) FindPhoneCallbacks.navigateByPath("/acDataCenter/DataCenterProvider");


    /**
     * An empty result becomes null. Example: not logged in, guid empty and duid "abc" gives "abc".
     * If guid and duid are both empty, the result is null.
     */
    public final String getSsoId(Context context) {
        String ssoId = null;
        // A logged-in user whose stored ssoid is null still falls through to the guid/duid lookup
        // below.
        if (coreProvider != null && coreProvider.isLogin()) {
            ssoId = coreProvider.getDbUserInfo().ssoid;
        }
        if (ssoId == null) {//未登陆时优先取guid，否则取duid
            if (!TextUtils.isEmpty(AccountStdIdUtil.getGuid(context))) {
                ssoId = AccountStdIdUtil.getGuid(context);
            } else {
                ssoId = AccountStdIdUtil.getDuid(context);
            }
        }
        if (TextUtils.isEmpty(ssoId)) {//为空时返回null
            ssoId = null;
        }
        return ssoId;
    }

    /**
     * 登陆状态，token等
     */
    public final void initAccount(Activity activity) {
        if (activity == null) {
            return;
        }
        Context context = activity.getApplicationContext();
        TokenManager manager = FeedbackTokenHolder.create(activity).tokenManager;
        if (manager != null) {
            manager.loginMode = 3;
        }
        if (manager != null) {
            manager.needAuth = 3;
        }
        // Stays empty when the provider is missing or returns null, so requestToken always
        // receives a non-null string.
        String secondaryToken = "";
        if (coreProvider != null) {
            secondaryToken = coreProvider.getOldSecondaryToken(context);
            if (secondaryToken == null) {
                secondaryToken = "";
            }
        }
        FeedbackTokenHolder.requestToken(secondaryToken);
        // The id is stored before accountReady is raised.
        TokenManager.ssoId = getSsoId(activity);
        TokenManager.accountReady = true;
        // The region is fetched only when none is set, and it is kept in the field for later
        // calls.
        if (TextUtils.isEmpty(region)) {
            region = AgeUtils.getRegion();
        }
        // The match ignores case. Example: "vn" gives 2, while "US" or a null region gives 3,
        // because equalsIgnoreCase(null) is false.
        int regionCode;
        if ("CN".equalsIgnoreCase(region)) {
            regionCode = 0;
        } else if ("IN".equalsIgnoreCase(region)) {
            regionCode = 1;
        } else if ("VN".equalsIgnoreCase(region)) {
            regionCode = 2;
        } else {
            regionCode = 3;
        }
        ColumnIndexHelper.regionCode = regionCode;
        String previousPrimary = SdkConfig.primary;
        SdkConfig.primary = ColumnIndexHelper.getPrimaryConfig();
        SdkConfig.secondary = ColumnIndexHelper.getSecondaryConfig();
        // The handler is created on the first call and reused. SdkHolder.instance, however, is
        // replaced on every call.
        if (this.eventHandler == null) {
            this.eventHandler = new ApkInstaller(this, context);
        }

        SdkHolder.instance = new MultiActionListener(0, eventHandler);
    }


    /**
     * The instance is created when SingletonHolder is first used, and the JVM's class
     * initialization ensures that happens only once.
     */
    public static final class SingletonHolder {
        public static final AccountInitializer INSTANCE = new AccountInitializer();
    }
}
