/*
 * Starts other screens from account code: a cropping photo picker, the customer-service page,
 * system settings, one-key and VIP login activities, and a login request through an
 * IPublicAccountProvider looked up with ARouter. Launches go through IPCInjector and lookups go
 * through ARouterProviderInjector, each tagged with the same Account/Common/CommonJumpHelper
 * labels. No state is kept between calls. jump2Kefu and jumpToNetworkSetting absorb launch
 * failures, while the login helpers catch nothing.
 */
package com.platform.usercenter.account.support.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.log.Logger2;
import com.jalrovik.config.BuildFlags;
import com.jalrovik.kefu.KefuJumper;
import com.platform.account.base.utils.os.OSVersionUtil;
import com.platform.usercenter.account.api.provider.IPublicAccountProvider;
import com.platform.usercenter.account.base.R;
import com.platform.usercenter.account.constant.CommonConstants;
import com.platform.usercenter.account.support.Constants;
import com.platform.usercenter.account.support.heytap.PackageNameProvider;
import com.platform.usercenter.account.support.network.CommonUrlConstants;
import com.platform.usercenter.account.util.JsonUtils;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.IPCInjector;

public class CommonJumpHelper {
    private static final String TAG = "CommonJumpHelper";
    public static final String ACTIVITY_EXTRA_KEY_FLAG_CLEAN_DATA = "activity_extra_key_flag_clean_data";

    /**
     * Asks for a square crop: aspect 1:1, ICON_SIZE by ICON_SIZE output, and return-data so the
     * image comes back in the result Intent. It uses ACTION_GET_CONTENT below Lollipop and
     * ACTION_PICK from Lollipop on. Each call builds a new intent, which gotoGallery's retry
     * relies on.
     */
    private static Intent getPhotoPickIntent() {
        Intent intent;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            intent = new Intent(Intent.ACTION_GET_CONTENT, null);
        } else {
            intent = new Intent(Intent.ACTION_PICK, null);
        }
        intent.setType("image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", Constants.ICON_SIZE);
        intent.putExtra("outputY", Constants.ICON_SIZE);
        intent.putExtra("return-data", true);
        return intent;
    }

    private static void gotoGallery(Activity activity) {
        try {
            Intent intent = getPhotoPickIntent();
                // Release builds pin the package named by the package_media resource. Debug builds
                // choose by OS version code, using the old gallery package for codes 5 and lower.
                if (!BuildFlags.isDebug) {
                intent.setPackage(activity.getString(R.string.package_media));
            } else {
                if (OSVersionUtil.getOSVersionCode() <= 5) {
                    intent.setPackage(PackageNameProvider.HT_GALLERY3D_OLD_PKGNAME);
                } else {
                    intent.setPackage("");
                }
            }
            // The result returns to the activity's onActivityResult with request code 3025.
            IPCInjector.injectStartActivityForResult(activity, intent, 3025, "Account", "Common", "CommonJumpHelper", "startActivityForResult",
                        false);
        } catch (ActivityNotFoundException activityNotFoundException) {
            try {
                IPCInjector.injectStartActivityForResult(activity, getPhotoPickIntent(), 3025, "Account", "Common", "CommonJumpHelper", "startActivityForResult",
                        false);
            } catch (Exception e) {
                // do nothing
            }
        }
    }

    /**
     * Errors are logged with Logger2 and not rethrown, so callers never see a failure.
     */
    public static void jump2Kefu(Context context, String qrSpm) {
        try {
            KefuJumper.openKefu(context, qrSpm, null);
        } catch (Exception e) {
            Logger2.error(e);
        }
    }

    /**
     * Any exception while opening the general settings screen falls back to wireless settings, and
     * a second failure returns silently.
     */
    public static void jumpToNetworkSetting(Context context) {
        try {
            Intent intent = new Intent();
            intent.setAction(android.provider.Settings.ACTION_SETTINGS);
            IPCInjector.injectStartActivity(context, intent, "Account", "Common", "CommonJumpHelper", "startActivity",
                    false);
        } catch (Exception e) {
            try {
                Intent intent = new Intent();
                intent.setAction(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                IPCInjector.injectStartActivity(context, intent, "Account", "Common", "CommonJumpHelper", "startActivity",
                        false);
            } catch (Exception h) {
                // do nothing
            }
        }
    }

    /**
     * Forwards with clean false and a null handler; token is not passed on.
     */
    public static void jumpToReSignin(Context context, String token) {
        jumpToReSignin(context, false, null);
    }

    /**
     * CommonUrlConstants.isGreen() picks the CommonConstants action when true and a literal action
     * string otherwise.
     */
    public static void jumpToOneKeyLogin(Context context) {
        Intent opensdkIntent = new Intent();
        if (CommonUrlConstants.isGreen()) {
            opensdkIntent.setAction(CommonConstants.ACTION_DIALOG_USERCENTER_OPEN_CONTAINER_ACTIVITY);
        } else {
            opensdkIntent.setAction("com.usercenter.action.activity.open.interface");
        }

        // Marks the launch as a token request (REQUSET_TYPE_REQTOKEN, 0xaaaa) using one-key login,
        // with the user center app info serialized to JSON.
        opensdkIntent.putExtra(NewConstants.EXTRA_ACTION_APPINFO_KEY, JsonUtils.toJson(CommonConstants.USER_CENTER_APPINFO));
        opensdkIntent.putExtra(NewConstants.EXTRA_REQUEST_TYPE_KEY, NewConstants.REQUSET_TYPE_REQTOKEN);
        opensdkIntent.putExtra(NewConstants.EXTRA_LOGIN_TYPE_ONEKEY_KEY, true);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as an Application or Service.
        if (!(context instanceof Activity)) {
            opensdkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Limits resolution to this app's own package, so another app declaring the same action
        // cannot receive the intent.
        opensdkIntent.setPackage(context.getPackageName());

        IPCInjector.injectStartActivity(context, opensdkIntent, "Account", "Common", "CommonJumpHelper", "startActivity", false);
    }

    /**
     * Uses the same action choice and NEW_TASK rule as jumpToOneKeyLogin, but sets no package, so
     * any app declaring the action can match.
     */
    public static void jumpToVipLogin(Context context, String next) {
        Intent intent = new Intent();
        if (CommonUrlConstants.isGreen()) {
            intent.setAction(CommonConstants.ACTION_USERCENTER_VIP_LOGIN_ACTIVITY);
        } else {
            intent.setAction("com.usercenter.action.activity.vip.login");
        }
        intent.putExtra(NewConstants.EXTRA_ACTION_VIP_LOGIN_NEXT_KEY, next);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        IPCInjector.injectStartActivity(context, intent, "Account", "Common", "CommonJumpHelper", "startActivity", false);
    }

    public static void jumpToReSignin(Context context, String token, Handler valedateTokenHandler) {
        jumpToReSignin(context, false, valedateTokenHandler);
    }

    /**
     * navigation() yields the provider registered at the route, or null; a different type there
     * fails the cast with ClassCastException. reqLogin runs, and is reported to the injector, only
     * when a provider exists.
     */
    public static void jumpToReqLogin(Context context) {
        Postcard postcard = ARouter.getInstance().build("/acPublicService/AccountProvider");
        Object value = postcard.navigation();
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Common", "CommonJumpHelper", false);

        IPublicAccountProvider provider = (IPublicAccountProvider) value;
        if (provider != null) {
            provider.reqLogin(context);
            ARouterProviderInjector.injectApiInvoke(null, "Account", "Common", "CommonJumpHelper", "IPublicAccountProvider", "reqLogin", false);

        }
    }
    /**
     * Performs the same lookup and reqLogin call as jumpToReqLogin after a log line; clean and
     * requestHandler do not change the path taken.
     */
    public static void jumpToReSignin(Context context, boolean clean, Handler requestHandler) {
        Logger2.info("jumpToReSignin:start!!!");
        Postcard postcard = ARouter.getInstance().build("/acPublicService/AccountProvider");
        Object value = postcard.navigation();
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Common", "CommonJumpHelper", false);

        IPublicAccountProvider provider = (IPublicAccountProvider) value;
        if (provider != null) {
            provider.reqLogin(context);
            ARouterProviderInjector.injectApiInvoke(null, "Account", "Common", "CommonJumpHelper", "IPublicAccountProvider", "reqLogin", false);
        }
    }
}
