/*
 * Shows a web page for account security and, when another app passes a messenger, reports the
 * account state back to it. createWebFragment reads the request URL and the messenger from the
 * intent. A messenger makes the callback active, which needs a logged-in user and otherwise shows
 * a toast and finishes. An active callback also registers a home-key listener and observes the
 * access token. While the callback is active, addWebFragment does nothing, and the page is added
 * only through handleRequestUrlResponse, which stores the URL it receives and calls the parent's
 * addWebFragment directly. A home-key press sends an AccountResult built from the stored user info
 * through the messenger and then finishes. onCreate records the referring package for entrance
 * statistics, and onDestroy drops the messenger.
 */
package com.platform.usercenter.old.webview;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.MenuItem;

import com.jalrovik.callbacks.SourceInfoGetter;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.family.FamilyMemberObserver;
import androidx.activity.OnBackPressedCallback;
import com.jalrovik.log.Logger2;
import com.jalrovik.messenger.MessengerCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.selectcountry.CountryPickerHost;
import com.jalrovik.selectcountry.TitleSubscriber;
import com.jalrovik.token.LoginPageLauncher;
import com.jalrovik.token2.TokenInvalidInterceptor;
import com.jalrovik.ui2.ToastUtils;
import com.jalrovik.acutil.AppInfoUtil2;
import com.jalrovik.activitystack.ActivityStackManager;
import com.jalrovik.util.JsonUtils;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.account4.AccountUtils;
import com.jalrovik.crypto.XorStrings;
import com.heytap.usercenter.R;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.utils.ui.AcHomeKeyDispacherHelper;
import com.platform.account.datacenter.bean.AcDbUserInfo;
import com.platform.usercenter.old.api.bean.CommonResponse;
import com.platform.usercenter.support.webview.WebviewLoadingActivity;
import com.platform.account.configcenter.api.bean.AcGetUrlResponse;

public class UserSecurityWebActivity extends WebviewLoadingActivity implements CountryPickerHost, AcHomeKeyDispacherHelper.HomeKeyListener, SourceInfoGetter {


    /**
     * Filled from an intent extra or by handleRequestUrlResponse, and returned by getUrl as the
     * page to load.
     */
    public String requestUrl;

    /**
     * 结果回调
     */
    public MessengerCallback callback;
    /**
     * Turned into the string "0" as the fallback version name for the referring package in
     * onCreate.
     */
    public static final int DEFAULT_CODE = 0;
    public AcHomeKeyDispacherHelper homeKeyHelper;
    public AcSourceInfo sourceInfo;

    @Override
    public final boolean isPanel(){
        return false;
    }

    @Override
    public final void createWebFragment() {
        webFragment = new TitleSubscriber();
        Intent intent = getIntent();
        // Any exception while reading extras is swallowed, which leaves requestUrl null.
        try {
            intent.getBooleanExtra("FINDPSD_2_LOGOUT", false);
            intent.getBooleanExtra("activity_extra_key_flag_clean_data", false);
            requestUrl = intent.getStringExtra("USER_SECURITY_REQ_URL");
        } catch (Exception e) {
        }
        callback = new MessengerCallback();
        // The extra key is stored encoded, and only a non-null messenger marks the callback
        // active.
        callback.messenger = intent.getParcelableExtra(XorStrings.xorDecode("kge&gxxg&}{mzkmf|mz&zmy}m{|WjaflWem{{mfomzWcmq"));
        if (callback.messenger != null) {
            callback.active = true;
        }
        if (callback.active) {
            //判断是否为登录态
            ICoreProvider subject = (ICoreProvider) ARouter.getInstance().build("/acDataCenter/DataCenterProvider").navigation();
            // A user counts as logged in when the stored user name is non-empty. Clearing active
            // before finish makes the steps below treat this launch as inactive.
            if (subject == null || TextUtils.isEmpty(subject.getDbUserInfo().userName)) {
                ToastUtils.showToast(UserSecurityWebActivity.this, R.string.ac_string_error_of_unlogin);
                callback.active = false;
                finish();
            }
        }
        if (callback.active) {
            // Only active launches get the helper, so homeKeyHelper stays null otherwise and
            // onStop checks for that.
            homeKeyHelper = new AcHomeKeyDispacherHelper(this);
            homeKeyHelper.register(this);
            ARouter.getInstance();
            ICoreProvider coreProvider = (ICoreProvider) ARouter.getInstance().build("/acDataCenter/DataCenterProvider").navigation();
            coreProvider.getLiveDataAccessToken().observe(this, new FamilyMemberObserver(13, this));
        }
    }
    /**
     * A success with a non-empty URL stores it and loads the page, while a success without a URL
     * shows a generic network error. On failure, an invalid token code opens the login page, and
     * any other code shows the server message or the generic error. A failure with a null error
     * shows nothing.
     */
    public static void handleRequestUrlResponse(UserSecurityWebActivity activity, CommonResponse<AcGetUrlResponse> response) {
        if (response.isSuccess()) {
            if (response.data != null && !TextUtils.isEmpty(response.data.getRequestUrl())) {
                activity.requestUrl = response.data.getRequestUrl();
                activity.superAddWebFragment();
            } else {
                ToastUtils.showToast(activity, R.string.ac_string_ui_dialog_net_error_title);
            }
        } else {
            if (response.error != null) {
                if (TokenInvalidInterceptor.isInvalidTokenCode(response.error.code)) {
                    LoginPageLauncher.launchLoginPage(activity, AppInfoUtil2.getSourceInfo());
                } else if (!TextUtils.isEmpty(response.error.message)) {
                    ToastUtils.showToastText(activity, response.error.message);
                } else {
                    ToastUtils.showToast(activity, R.string.ac_string_ui_dialog_net_error_title);
                }
            }
        }
    }

    @Override
    public final void addWebFragment() {
        // While the callback is active, the page waits for handleRequestUrlResponse, which skips
        // this check through superAddWebFragment.
        if (callback.active) {
            return;
        }
        super.addWebFragment();
    }

    @Override
    public final String getUrl() {
        return requestUrl;
    }

    @Override
    public final void onHomeKeyPressed() {
        // With a callback present the activity always finishes, but only an active callback
        // reports a result first.
        if (callback != null) {
            if (callback.active) {
                ICoreProvider sub = (ICoreProvider) CallbackHelper.getProvider(ICoreProvider.class);
                AccountResult result = new AccountResult();
                if (sub != null) {
                    AcDbUserInfo acDbUserInfo = sub.getDbUserInfo();
                    // Account fields are copied only when accountName is non-empty, so otherwise
                    // the inner result keeps its defaults.
                    if (!TextUtils.isEmpty(acDbUserInfo.accountName)) {
                        result.setNeedBind(acDbUserInfo.isNeed2Bind == 1);
                        result.setAccountName(acDbUserInfo.accountName);
                        result.setOldUserName(acDbUserInfo.userName);
                        result.setNameModified(acDbUserInfo.isNameModified == 1);
                    }
                }
                // The collected data becomes the payload of an outer result with code 30001001 and
                // message "bind success".
                result = new AccountResult(30001001, "bind success", result);

                if (callback.messenger != null) {
                    // The receiver gets message code 40001000, with the result as JSON under an
                    // encoded key.
                    Message msg = Message.obtain(null, 40001000);
                    Bundle data = new Bundle();
                    data.putString(XorStrings.xorDecode("kge&gxxg&}{mzkmf|mz&jaflWafng"), AccountResult.toJson(result));
                    msg.setData(data);
                    try {
                        callback.messenger.send(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            String qcReferrerPkg = ActivityStackManager.getReferrerPackage(this);
            String thisPkg = getPackageName();
            // Launches from this app's own package are not recorded, and the package names are
            // compared without regard to case.
            if (!qcReferrerPkg.equalsIgnoreCase(thisPkg)) {
                AcSourceInfo acSourceInfo = new AcSourceInfo(qcReferrerPkg, AppInfoUtil2.getVersionName(this, qcReferrerPkg, DEFAULT_CODE + ""), "", "", "");
                //入口没有traceId
                acSourceInfo.setAppTraceId("");
                String source = JsonUtils.toJson(acSourceInfo);
                getIntent().putExtra("extra_source_info", source);
                sourceInfo = acSourceInfo;
                StatisticsTracker.TrackerHolder.INSTANCE.trackEntrance(acSourceInfo, null, AccountUtils.buildEntranceStatParams("UserSecurityWebActivity", (null != getIntent().getAction() ? getIntent().getAction() : "")));
            }
        } catch (Exception e) {
            // Any failure while tracing the entrance is logged, and creation goes on to register
            // the back handler.
            Logger2.errorTagged("WebviewLoadingActivity", "entrance trace failed");
        }

        //处理返回
        getOnBackPressedDispatcher().addCallback(UserSecurityWebActivity.this, new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                // Back is passed to the web fragment when one exists, and otherwise the activity
                // closes.
                if (null != webFragment) {
                    webFragment.handleBackPressed();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (null != callback) {
            // Clearing these means a later home-key press can no longer send through the
            // messenger.
            callback.messenger = null;
            callback.active = false;
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar home button acts like back and goes through the callback registered in
            // onCreate.
            this.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final AcSourceInfo getSourceInfo() {
        // Parsed lazily from the intent when onCreate did not set it, for example on a launch from
        // the same package or after a failed trace.
        if (sourceInfo == null) {
            sourceInfo = AcSourceInfo.parseByIntent(getIntent());
        }
        return sourceInfo;
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (null != homeKeyHelper) {
            homeKeyHelper.unregister(this);
        }
    }

    public final void handleMessage(Message msg) {

    }

    // 直接调用父类实现，跳过本类中对回调状态的判断
    private void superAddWebFragment() {
        super.addWebFragment();
    }
}
