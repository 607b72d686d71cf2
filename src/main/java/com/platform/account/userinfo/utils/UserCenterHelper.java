/*
 * Builds the rows of a signed-in user's settings screen and handles taps on them. initDataList
 * fills the shared public bean fields in place and returns them in one of two fixed orders. Each
 * jump method reads those same beans for its tracking payload and red-dot node id. Most jump
 * methods also clear the row's red dot through AcRedPointViewModel and launch a destination only
 * when checkLogin passes; otherwise checkLogin posts true to the view model's mJumpLoginLiveData.
 * mContext is cast to Activity, and in jumpOnlineDevice to ComponentActivity, so the helper must
 * be built with an activity context.
 */
package com.platform.account.userinfo.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.platform.account.acwebview.api.AccountWebViewManager;
import com.platform.account.api.IAcSignInProvider;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.basic.Resource;
import com.platform.account.base.constant.PackageConstant;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.OutsideApk;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.account.base.utils.security.UCXor8Util;
import com.platform.account.configcenter.UcConfigManager;
import com.platform.account.deeplink.AccountJump;
import com.platform.account.linkinfo.AcLinkInfoResponse;
import com.platform.account.linkinfo.AcLinkInfoResponse;
import com.platform.account.linkinfo.LinkInfoHelp;
import com.platform.account.external.business.cloudservice.CloudProviderCompat;
import com.platform.account.omoji.OmojiManager;
import com.platform.account.support.trace.AcTraceManager;
import com.platform.account.support.trace.AccountTrace;
import com.platform.account.userinfo.AvatarTrace;
import com.platform.account.userinfo.LoginSafeTrace;
import com.platform.account.userinfo.R;
import com.platform.account.userinfo.SelfPageTrace;
import com.platform.account.userinfo.TechnologyTrace;
import com.platform.account.userinfo.data.UserSettingItemBean;
import com.platform.account.userinfo.dialog.SelectPictureActivity;
import com.platform.account.userinfo.operate.redpoint.AcRedPointViewModel;
import com.platform.account.userinfo.viewmodel.AcUserCenterViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.alibaba.android.arouter.launcher.ARouter;

public class UserCenterHelper {

    private static final String TAG = "UserCenterHelper";

    /**
     * Used for strings, colors and launching; trace uploads cast it to Activity, so a non-activity
     * context fails with ClassCastException on the first tap.
     */
    private final Context mContext;

    /**
     * Supplies isLogin() and mJumpLoginLiveData, which together decide whether a tap goes to its
     * target or to the login flow.
     */
    private final AcUserCenterViewModel mAcUserCenterViewModel;

    /**
     * setInvisible(nodeId) hides the red dot for one row; the jump methods call it with the bean's
     * nodeId.
     */
    private final AcRedPointViewModel mRedPointViewModel;

    /**
     * Looked up once in the constructor and read by initDataList to get the stored user's ssoid.
     */
    private ICoreProvider mCoreProvider;

    public UserCenterHelper(Context context, AcUserCenterViewModel viewModel, AcRedPointViewModel redPointViewModel) {
        mContext = context;
        mAcUserCenterViewModel = viewModel;
        mRedPointViewModel = redPointViewModel;
        mCoreProvider = ARouter.getInstance().navigation(ICoreProvider.class);
    }

    /**
     * These beans are created once per helper and never replaced: initDataList rewrites their
     * fields on every call, and the jump methods read the same instances, so titles in trace
     * payloads are whatever initDataList last set.
     */
    public final UserSettingItemBean mMyInfoBean = new UserSettingItemBean("my_info", 1, 0, true, "id_reddot_my_info");
    public final UserSettingItemBean mSafeCenterBean = new UserSettingItemBean("login_security", 1, 1, true, "id_reddot_security_center");
    public final UserSettingItemBean mCloudBean = new UserSettingItemBean("ocloud", 2, 0, false, "id_reddot_cloud");
    public final UserSettingItemBean mFindPhoneBean = new UserSettingItemBean("find_phone", 2, 1, false,  "id_reddot_find_phone");
    public final UserSettingItemBean mFamilyShareBean = new UserSettingItemBean("share_family", 2, 3, false,  "id_reddot_family_share");
    public final UserSettingItemBean mOMOJIBean = new UserSettingItemBean("omoji", 3, 0, false,  "id_reddot_omoji");
    public final UserSettingItemBean mOnlineDeviceBean = new UserSettingItemBean("online_device", 4, 0, false,  "id_reddot_online_device");
    /**
     * These three use shorter constructors than the beans above, which pass a red-dot id string as
     * their last argument.
     */
    public final UserSettingItemBean mRccServiceBean = new UserSettingItemBean("rcc", 2, 2, false);
    public final UserSettingItemBean mZenModeBean = new UserSettingItemBean("zen_mode", 2, 3, false);
    public final UserSettingItemBean mLogoutBean = new UserSettingItemBean("logout", false);

    /**
     * Picks the logout target in a fixed order: an invalid token wins and yields a
     * LOGIN_TOKEN_INVALID intent. Otherwise the sign-in provider's logout intent is used, tagged
     * with logout_from=userCenter. If no provider is registered, null is returned.
     */
    private Intent getLogoutIntent() {
        //优先判断Token是否失效
        ICoreProvider coreProvider = ARouter.getInstance().navigation(ICoreProvider.class);
        // A missing core provider counts as a valid token, so the flow falls through to the normal
        // logout intent.
        boolean isTokenInvalid = coreProvider != null && coreProvider.getInValidInfo().isTokenInvalid();
        AccountLogUtil.i(TAG, "getLogoutIntent isTokenInvalid=" + isTokenInvalid);
        if (isTokenInvalid) {
            Intent intent = new Intent("com.platform.account.intent.action.LOGIN_TOKEN_INVALID");
            // Restricting the implicit action to this app's own package keeps other apps from
            // resolving it.
            intent.setPackage(mContext.getPackageName());
            return intent;
        }
        IAcSignInProvider provider = ARouter.getInstance().navigation(IAcSignInProvider.class);
        if (provider != null) {
            Intent intent = provider.getLogoutIntent(mContext);
            intent.putExtra("logout_from", "userCenter");
            return intent;
        } else {
            AccountLogUtil.e(TAG, "getLogoutIntent is null");
        }
        // jumpLogout checks for this null and simply launches nothing.
        return null;
    }

    /**
     * @return 是否登录
     */
    public boolean checkLogin() {
        // A logged-in user returns true with no side effect. Otherwise true is posted to
        // mJumpLoginLiveData so the observing screen can open login, and false tells the caller to
        // stop. setValue must run on the main thread, as LiveData requires.
        if (mAcUserCenterViewModel.isLogin()) {
            return true;
        }
        mAcUserCenterViewModel.mJumpLoginLiveData.setValue(true);
        return false;
    }

    /**
     * Every bean is added whether or not its isShowItem flag is true, so hiding rows is left to
     * whoever reads the flag. With isSupportFull true the list has 7 entries: my info, security,
     * cloud, zen mode, rcc, omoji and logout. With false it has 8: my info, security, cloud, find
     * phone, family share, omoji, online device and logout.
     */
    public List<UserSettingItemBean> initDataList(boolean isSupportFull) {
        List<UserSettingItemBean> beanList = new ArrayList<>();

        //MyInfo
        mMyInfoBean.title = mContext.getString(R.string.ac_string_userinfo_user_settings_info_lable);
        mMyInfoBean.iconRes = R.drawable.ac_userinfo_icon;
        mMyInfoBean.summary = mContext.getString(R.string.ac_string_userinfo_setting_user_guide_preference_myinfo_jump_status1);
        mMyInfoBean.isShowItem = true;

        //security center
        mSafeCenterBean.title = mContext.getString(R.string.ac_string_userinfo_account_safe);
        mSafeCenterBean.iconRes = R.drawable.ac_userinfo_safe_green;
        mSafeCenterBean.summaryTextColor = mContext.getColor(R.color.coui_preference_secondary_text_color);
        mSafeCenterBean.isShowItem = true;
        // The summary depends on two flags. Logged in with DeviceUtil.isExp() true gives the
        // set-login-password text. Logged out with isExp() false gives the security-center text.
        if (mAcUserCenterViewModel.isLogin()) {
            mSafeCenterBean.summary = DeviceUtil.isExp() ? mContext.getString(R.string.ac_string_userinfo_activity_set_loginpwd_title) : mContext.getString(R.string.ac_string_userinfo_account_appeal_and_set_password);
        } else {
            mSafeCenterBean.summary = DeviceUtil.isExp() ? mContext.getString(R.string.ac_string_userinfo_help_and_feedback) : mContext.getString(R.string.ac_string_userinfo_security_center);
        }

        //cloud
        mCloudBean.isShowItem = CloudProviderCompat.hasCloud(mContext);
        mCloudBean.title = mContext.getString(R.string.ac_string_userinfo_setting_user_guide_preference_cloud_title);
        mCloudBean.summary = mContext.getString(R.string.ac_string_free_open_cloud);
        mCloudBean.iconRes = R.drawable.ac_userinfo_icon_cloud;

        //find
        mFindPhoneBean.title = mContext.getString(R.string.ac_string_userinfo_findphone_title);
        mFindPhoneBean.summary = mContext.getString(R.string.ac_string_free_open_findphone);
        mFindPhoneBean.iconRes = R.drawable.ac_userinfo_icon_find;
        mFindPhoneBean.nodeId = "id_reddot_find_phone";
        // The find-phone row is shown only when that package is installed on the device.
        boolean isHasFind = AppInfoUtil.hasAPK(mContext, PackageConstant.HT_FINDPHONE_PKGNAME);
        mFindPhoneBean.isShowItem = isHasFind;

        //family share
        mFamilyShareBean.isShowItem = CloudProviderCompat.isSupportFamily(mContext);
        mFamilyShareBean.title = mContext.getString(R.string.ac_string_ui_setting_user_guide_preference_familyshare_jump_status1);
        mFamilyShareBean.summary = mContext.getString(R.string.ac_string_ui_setting_user_guide_preference_familyshare_title);
        mFamilyShareBean.iconRes = R.drawable.ac_userinfo_icon_share;

        //zen mode
        mZenModeBean.isShowItem = AppInfoUtil.isExistPackage(mContext, UCXor8Util.getBrickMode());
        mZenModeBean.iconRes = R.drawable.ac_userinfo_zen;
        if (AppInfoUtil.isExistPackage(mContext, UCXor8Util.getBrickMode())) {
            mZenModeBean.title = AppInfoUtil.getAppName(mContext, UCXor8Util.getBrickMode());
        } else {
            mZenModeBean.title = "";
        }

        //rcc
        mRccServiceBean.isShowItem = AppInfoUtil.isExistPackage(mContext, PackageNameUtil.getRccPackage());
        mRccServiceBean.iconRes = R.drawable.ac_userinfo_rcc;
        mRccServiceBean.title = mContext.getString(R.string.ac_userinfo_setting_user_guide_preference_rcc_title);

        // The ssoid comes from the stored user record and decides below whether the omoji row is
        // shown.
        String ssoid = mCoreProvider.getDbUserInfo().ssoid;

        //omoji
        mOMOJIBean.title = mContext.getString(R.string.ac_string_userinfo_usercenter_preference_omoji_title);
        mOMOJIBean.iconRes = R.drawable.ac_userinfo_icon_omoji;
        mOMOJIBean.isShowItem =OmojiManager.isShowOmojiItem(mContext,ssoid);

        //onlinedevice
        mOnlineDeviceBean.iconRes = R.drawable.ac_userinfo_icon_device;
        // The online-device row is always hidden by this method, even though it is still added to
        // the non-full list.
        mOnlineDeviceBean.isShowItem = false;

        //logout
        mLogoutBean.title = mContext.getString(R.string.ac_string_userinfo_user_settings_user_logout_lable);
        // My info and security always come first, ahead of either branch.
        beanList.add(mMyInfoBean);
        beanList.add(mSafeCenterBean);

        if (isSupportFull) {
            beanList.add(mCloudBean);
            beanList.add(mZenModeBean);
            beanList.add(mRccServiceBean);
            beanList.add(mOMOJIBean);
            beanList.add(mLogoutBean);
        } else {
            beanList.add(mCloudBean);
            beanList.add(mFindPhoneBean);
            beanList.add(mFamilyShareBean);
            beanList.add(mOMOJIBean);
            beanList.add(mOnlineDeviceBean);
            beanList.add(mLogoutBean);
        }
        return beanList;
    }

    /**
     * Fires an implicit capture action, but only for a logged-in user.
     */
    public void jumpCaptureActivity() {
        if (checkLogin()) {
            mContext.startActivity(new Intent("com.usercenter.action.activity.CAPTURE"));
        }
    }

    /**
     * Tracing runs before the login check, so taps are counted even when the user is sent to
     * login. For a logged-in user the cloud red dot is cleared, and OutsideApk is asked to
     * force-enable the cloud package behind a dialog. Only its success callback opens cloud
     * services.
     */
    public void jumpCloudService(Context context) {
        AccountTrace.INSTANCE.upload(TechnologyTrace.userSettingBodyClick("10006000006", "100", String.valueOf(System.currentTimeMillis())));
        Map<String, String> paramMap = SelfPageTrace.serviceBtn(mCloudBean.title, mCloudBean.nodeId, mCloudBean.hasReddot ? "1" : "0");
        AcTraceManager.getInstance().upload(AcSourceInfo.getByActivity((Activity) mContext), paramMap);
        if (checkLogin()) {
            mRedPointViewModel.setInvisible(mCloudBean.nodeId);
            // The alert template is filled with the cloud title string twice, once for each
            // placeholder.
            String tip = String.format(context.getString(R.string.ac_string_userinfo_mba_alert_common),
                context.getString(R.string.ac_string_userinfo_setting_user_guide_preference_cloud_title),
                context.getString(R.string.ac_string_userinfo_setting_user_guide_preference_cloud_title));
            new OutsideApk.Builder(context)
                .setAppName(mCloudBean.title)
                .setMessage(tip)
                .forceEnabled(PackageConstant.HT_CLOUD_PKGNAME)
                .resultCallback(new OutsideApk.IResultCallback() {
                    @Override
                    public void err(int i, String s) {
                        // Failures are only logged, and the user stays on this screen.
                        AccountLogUtil.i(TAG, "clickCloudService mba dialog err code " + i + ", msg " + s);
                    }

                    @Override
                    public void onSuccess() {
                        // Passes the row's red-dot state along so the cloud page gets it.
                        AccountJump.getInstance().jumpToCloudServices(context, mCloudBean.hasReddot);
                    }
                }).build().launch();
        }

    }

    /**
     * Traces the tap, then, for a logged-in user, routes through ARouter to the /family/home path.
     * Unlike cloud and find phone, no red dot is cleared here.
     */
    public void jumpFamily() {
        AccountTrace.INSTANCE.upload(TechnologyTrace.userSettingBodyClick("10006000008", "100", String.valueOf(System.currentTimeMillis())));
        Map<String, String> paramMap = SelfPageTrace.serviceBtn(mFamilyShareBean.title, mFamilyShareBean.nodeId, mFamilyShareBean.hasReddot ? "1" : "0");
        AcTraceManager.getInstance().upload(AcSourceInfo.getByActivity((Activity) mContext), paramMap);
        if (checkLogin()) {
            ARouter.getInstance().build("/family/home").navigation(mContext);
        }
    }

    /**
     * Same sequence as jumpCloudService: trace, login check, clear the red dot, then an OutsideApk
     * dialog that force-enables the find-phone package and opens it on success.
     */
    public void jumpFindPhone(Context context) {
        AccountTrace.INSTANCE.upload(TechnologyTrace.userSettingBodyClick("10006000007", "100", String.valueOf(System.currentTimeMillis())));
        Map<String, String> paramMap = SelfPageTrace.serviceBtn(mFindPhoneBean.title, mFindPhoneBean.nodeId, mFindPhoneBean.hasReddot ? "1" : "0");
        AcTraceManager.getInstance().upload(AcSourceInfo.getByActivity((Activity) mContext), paramMap);
        if (checkLogin()) {
            mRedPointViewModel.setInvisible(mFindPhoneBean.nodeId);
            String tip = String.format(context.getString(R.string.ac_string_userinfo_mba_alert_common),
                context.getString(R.string.ac_string_userinfo_findphone_title),
                context.getString(R.string.ac_string_userinfo_findphone_title));
            new OutsideApk.Builder(context)
                .setAppName(mFindPhoneBean.title)
                .setMessage(tip)
                .forceEnabled(PackageConstant.HT_FINDPHONE_PKGNAME)
                .resultCallback(new OutsideApk.IResultCallback() {
                    @Override
                    public void err(int i, String s) {
                        // Errors from the enable dialog are logged only.
                        AccountLogUtil.i(TAG, "clickFindPhone mba dialog err code " + i + ", msg " + s);
                    }

                    @Override
                    public void onSuccess() {
                        AccountJump.getInstance().jumpToFindPhone(context);
                    }
                }).build().launch();
        }

    }

    /**
     * Both trace events are sent on every tap. The logout intent is launched only when the user is
     * logged in and getLogoutIntent returns non-null, and its result goes to the caller's launcher
     * callback. It calls isLogin directly, not checkLogin, so a logged-out tap does not trigger
     * the login jump.
     */
    public void jumpLogout(ActivityResultLauncher<Intent> launcher) {
        AccountTrace.INSTANCE.upload(TechnologyTrace.userSettingBodyClick("10006000010", "100", String.valueOf(System.currentTimeMillis())));
        AccountTrace.INSTANCE.upload(SelfPageTrace.quitAccount());
        if (mAcUserCenterViewModel.isLogin()) {
            Intent logoutIntent = getLogoutIntent();
            if (logoutIntent != null) {
                launcher.launch(logoutIntent);
            }
        }
    }

    public void jumpOnlineDevice(LifecycleOwner context, AcSourceInfo sourceInfo) {
        // The red dot is cleared immediately, before the URL arrives and without any login check.
        mRedPointViewModel.setInvisible(mOnlineDeviceBean.nodeId);
        // The observer stays registered for the owner's lifetime. Each emission whose status is
        // success and whose data is non-empty opens that URL in the account web view; any other
        // emission is ignored.
        UcConfigManager.getInstance().getUrl("onlineDevices", sourceInfo).observe(context, new Observer<Resource<String>>() {
            @Override
            public void onChanged(Resource<String> stringResource) {
                if (Resource.isSuccessed(stringResource.status)) {
                    if (!TextUtils.isEmpty(stringResource.data)) {
                        AccountLogUtil.i(TAG, "get online device url success");
                        AccountWebViewManager.openWebView((ComponentActivity) mContext, stringResource.data, null, null);
                    }
                }
            }
        });

        // deviceCount is turned into a string by concatenation, and the trace is uploaded without
        // waiting for the URL lookup.
        Map<String, String> paramMap = SelfPageTrace.loginDevice(mOnlineDeviceBean.deviceCount + "", mOnlineDeviceBean.nodeId, mOnlineDeviceBean.hasReddot ? "1" : "0");
        AcTraceManager.getInstance().upload(AcSourceInfo.getByActivity((Activity) mContext), paramMap);
    }

    /**
     * Traces first, then for a logged-in user starts the rcc action with CLEAR_TOP and
     * RESET_TASK_IF_NEEDED. Any exception from startActivity, such as no matching activity, is
     * caught and only its message is logged.
     */
    public void jumpRccPage() {
        Map<String, String> paramMap = SelfPageTrace.serviceBtn(mRccServiceBean.title, mRccServiceBean.nodeId, mRccServiceBean.hasReddot ? "1" : "0");
        AcTraceManager.getInstance().upload(AcSourceInfo.getByActivity((Activity) mContext), paramMap);
        if (checkLogin()) {
            try {
                mContext.startActivity(new Intent()
                    .setAction(PackageNameUtil.getRccAction())
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
                    .putExtra("account_member_navigation", 1));
            } catch (Exception ex) {
                AccountLogUtil.e(TAG, ex.getMessage());
            }
        }

    }

    /**
     * Sends the click traces and clears the security red dot, then returns the LiveData for
     * navName's URL so the caller decides how to open it. No login check is made here.
     */
    public LiveData<Resource<String>> jumpSafeCenter(String navName, AcSourceInfo sourceInfo) {
        AccountTrace.INSTANCE.upload(TechnologyTrace.userSettingBodyClick("10006000005", "100", String.valueOf(System.currentTimeMillis())));
        mRedPointViewModel.setInvisible(mSafeCenterBean.nodeId);
        AccountTrace.INSTANCE.upload(LoginSafeTrace.click());
        Map<String, String> paramMap = SelfPageTrace.abilityBtn(mSafeCenterBean.title, mSafeCenterBean.nodeId, mSafeCenterBean.hasReddot ? "1" : "0");
        AcTraceManager.getInstance().upload(AcSourceInfo.getByActivity((Activity) mContext), paramMap);
        return UcConfigManager.getInstance().getUrl(navName, sourceInfo);
    }

    /**
     * Three avatar-click traces are sent on every tap. Only a logged-in user gets
     * SelectPictureActivity, tagged origin=setting, and its result comes back through the supplied
     * launcher.
     */
    public void jumpSelectPictureView(ActivityResultLauncher<Intent> launcher) {
        AccountTrace.INSTANCE.upload(TechnologyTrace.userAvatarImgClick(System.currentTimeMillis() + ""));
        AccountTrace.INSTANCE.upload(TechnologyTrace.selfPageSelfCard("avatar", "click"));
        AccountTrace.INSTANCE.upload(AvatarTrace.avatarClick("my"));
        if (checkLogin()) {
            Intent intent = new Intent(mContext, SelectPictureActivity.class);
            intent.putExtra("origin", "setting");
            launcher.launch(intent);
        }
    }

    /**
     * The red dot is cleared before the login check, so it disappears even when the user is sent
     * to login. The ability-button trace is uploaded last, after any navigation.
     */
    public void jumpUserDetail() {
        AccountTrace.INSTANCE.upload(TechnologyTrace.userSettingBodyClick("10006000004", "100", String.valueOf(System.currentTimeMillis())));
        mRedPointViewModel.setInvisible(mMyInfoBean.nodeId);
        if (checkLogin()) {
            AccountJump.getInstance().jumpToUserinfo(mContext);
        }
        Map<String, String> paramMap = SelfPageTrace.abilityBtn(mMyInfoBean.title, mMyInfoBean.nodeId, mMyInfoBean.hasReddot ? "1" : "0");
        AcTraceManager.getInstance().upload(AcSourceInfo.getByActivity((Activity) mContext), paramMap);
    }

    /**
     * Opens the launcher entry of the zen-mode package for a logged-in user with the same task
     * flags as rcc. Exceptions from resolving or starting it are caught and logged.
     */
    public void jumpZenModePage() {

        Map<String, String> paramMap = SelfPageTrace.serviceBtn(mZenModeBean.title, mZenModeBean.nodeId, mZenModeBean.hasReddot ? "1" : "0");
        AcTraceManager.getInstance().upload(AcSourceInfo.getByActivity((Activity) mContext), paramMap);
        if (checkLogin()) {
            try {
                mContext.startActivity(mContext.getPackageManager().getLaunchIntentForPackage(UCXor8Util.getBrickMode()).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED));
            } catch (Exception ex) {
                AccountLogUtil.e(TAG, ex.getMessage());
            }
        }
    }



    /**
     * Handles rows that carry linkInfo. Tracing and red-dot clearing always happen first. The
     * method returns silently when the bean has no linkInfo or LinkInfoHelp resolves no detail
     * from it, and it checks login only after a detail is found.
     */
    public void openServiceItem(UserSettingItemBean bean) {
        Map<String, String> paramMap = SelfPageTrace.serviceBtn(bean.title, bean.nodeId, bean.hasReddot ? "1" : "0");
        AcTraceManager.getInstance().upload(AcSourceInfo.getByActivity((Activity) mContext), paramMap);
        mRedPointViewModel.setInvisible(bean.nodeId);

        AcLinkInfoResponse linkDataAccount = bean.linkInfo;
        if (linkDataAccount == null) {
            return;
        }
        AcLinkInfoResponse.LinkDetail info = LinkInfoHelp.getLinkInfoFromAccount(mContext, linkDataAccount);
        if (info == null) {
            return;
        }
        if (checkLogin()) {
            AccountJump.getInstance().jumpLinkInfo(mContext, info);
        }
    }

}
