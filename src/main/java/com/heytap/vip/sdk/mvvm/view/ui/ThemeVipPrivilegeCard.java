/*
 * Displays a VIP card that shows the user's VIP status and a privilege list, styles the sign-in
 * button, and sends view and click statistics. reqVipAccountTask asks for the signed-in account.
 * handleLoginMessage then either starts refreshVipAccountTask or reports a not-logged-in
 * VIPAccount. Refresh results are stored in mVipAccount, pushed into VipStateManager and the UI,
 * and forwarded to mRefreshResultCallback. The external callback only receives results after
 * checkCallBackValid has stored it. Login state lives in two places, the inherited mIsLogin and
 * the static VipStateManager.isLogin, and the statistics read the static one.
 */
package com.heytap.vip.sdk.mvvm.view.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.jalrovik.text.StringUtils2;
import com.jalrovik.log.Logger2;
import com.jalrovik.pn.StatisticsManager;
import com.jalrovik.util.DimenUtil;
import com.heytap.usercenter.accountsdk.AccountAgent;
import com.heytap.usercenter.accountsdk.UCDispatcherManager;
import com.heytap.usercenter.accountsdk.http.AccountNameTask;
import com.heytap.usercenter.accountsdk.model.SignInAccount;
import com.heytap.usercenter.accountsdk.utils.StatusCodeUtil;
import com.heytap.vip.cons.VipConstants;
import com.heytap.vip.sdk.R;
import com.heytap.vip.sdk.VIPAgent;
import com.heytap.vip.sdk.mvvm.model.data.PlateStyle;
import com.heytap.vip.sdk.mvvm.model.data.VIPAccount;
import com.heytap.vip.sdk.mvvm.model.data.VIPInfo;
import com.heytap.vip.sdk.mvvm.model.data.VIPPrivilegeResult;
import com.heytap.vip.sdk.mvvm.model.net.callback.IBaseResultCallBack;
import com.heytap.vip.sdk.mvvm.model.net.callback.IVipInfoAndPrivilegeResultCallback;
import com.heytap.vip.webview.VipWebExtFragment;
import com.heytap.vip.webview.WebExtCompatActivity;
import com.heytap.vip.widget.BaseVipView;
import com.heytap.vip.widget.bottomview.PrivilegeBottomView;
import com.heytap.webpro.core.WebProRouter;
import com.platform.usercenter.basic.annotation.Keep;
import com.vip.VipAccountHelper;
import com.vip.VipStateManager;
import com.vip.VipUiHelper;

import java.util.HashMap;

/**
 * 成长中心定制 - 主题中心我的
 *
 */
@Keep
public class ThemeVipPrivilegeCard extends BaseVipView {

    /**
     * Set only by checkCallBackValid, and only with an IVipInfoAndPrivilegeResultCallback; while
     * null, results only update this view.
     */
    public IVipInfoAndPrivilegeResultCallback mRefreshResultCallback;

    /**
     * Passed unchanged to getVipAndPrivilegeListInfo; it stays null unless setChannelId runs
     * before a refresh.
     */
    public String mChannelId;

    /**
     * Unlike the attribute constructor, this one inflates no child layout.
     */
    public ThemeVipPrivilegeCard(Context context) {
        super(context);
    }


    public ThemeVipPrivilegeCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this as the root attaches the card layout directly under this view.
        inflate(context, R.layout.ucvip_theme_privilege_card, this);
    }

    @Override
    public PlateStyle getPlateViewStyle() {
        return PlateStyle.THEME_PRIVILEGE;
    }


    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Styles the inherited account views once the layout's children exist; this must run after
        // super.onFinishInflate.
        VipUiHelper.updateUserInfoBtnTextColor(mAccountInfoView.mUserName, true);
        mAccountInfoView.mBtnSignIn.setDrawableColor(getResources().getColor(R.color.vip_btn_theme_user_info_unchange));
        mAccountInfoView.mBtnSignIn.setRadius(DimenUtil.dp2px(getContext(), 5.0F));
        mAccountInfoView.mBtnSignIn.setTextColor(getResources().getColor(R.color.vip_color_white_un_change));
        // Tapping the bottom view opens the VIP main page through VIPAgent.
        if (mBottomView != null) {
            mBottomView.initView(-1);
            ((PrivilegeBottomView) mBottomView).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    VIPAgent.startMain(getContext());
                }
            });
        }
    }

    @Override
    public void initOptionalView() {

    }

    @Override
    public void refreshVipAccountTask() {
        // 游客/访客 也不调用接口
        if (AccountAgent.isGuest(getContext())) {
            return;
        }
        VIPAgent.getVipAndPrivilegeListInfo(getContext(), mChannelId, new IVipInfoAndPrivilegeResultCallback() {
            @Override
            public void onPrivilegeReceived(VIPPrivilegeResult result) {
                // The bottom view is shown only for a non-empty privilege list; a null result or
                // an empty list hides it and switches the info background.
                setBottomViewEnable(result != null && result.getPrivilegeList() != null && result.getPrivilegeList().size() > 0);

                // The token comes from the last stored account result, and is null if no account
                // result has been stored yet.
                final String token = (mVipAccount != null) ? mVipAccount.token : null;
                mBottomView.setData(result, token);
                if (mRefreshResultCallback != null) {
                    mRefreshResultCallback.onPrivilegeReceived(result);
                }
            }

            @Override
            public void onVipAccountResult(VIPAccount vipAccount) {
                // The account is stored before the UI refresh so that later privilege results and
                // setDefaultInfoDesc can read mVipAccount.
                mVipAccount = vipAccount;
                VipStateManager.updateFlag(vipAccount);
                refreshVipAccountUI(vipAccount);
                // The home-page view statistic is sent only when the inherited
                // homeShowStatisticEnable check allows it.
                if (homeShowStatisticEnable(vipAccount)) {
                    sendHomePageStatisticData(getContext(), vipAccount);
                }
                if (mRefreshResultCallback != null) {
                    mRefreshResultCallback.onVipAccountResult(vipAccount);
                }
            }

            // A failed request is forwarded to mRefreshResultCallback when one is set; the UI is
            // not changed.
            @Override
            public void onError(retrofit2.Call call, Throwable throwable, String type) {
                if (mRefreshResultCallback != null) {
                    mRefreshResultCallback.onError(call, throwable, type);
                }
            }
        });
    }

    @Override
    public void reqVipAccountTask() {
        VipAccountHelper.reqSignInAccount(getContext(), new AccountNameTask.onReqAccountCallback() {

            @Override
            public void onReqStart() {
            }

            @Override
            public void onReqLoading() {
            }

            @Override
            public void onReqFinish(Object object) {
                // The finished request result is cast to SignInAccount before the login check.
                SignInAccount data = (SignInAccount) object;
                handleLoginMessage(data, mRefreshResultCallback);
            }
        });
        // This runs right after the request is issued, not when onReqFinish fires.
        VipUiHelper.onReqAccount(getContext());
    }


    @Override
    public void setUnLoginUI(VIPInfo vipInfo) {
        super.setUnLoginUI(vipInfo);
        // Replaces the inherited logged-out texts with the theme-specific strings and forces the
        // button visible.
        mAccountInfoView.setUserNameText(getContext().getString(R.string.vip_theme_logout));
        mAccountInfoView.mBtnSignIn.setText(getContext().getString(R.string.vip_theme_login));
        mAccountInfoView.mBtnSignIn.setVisibility(View.VISIBLE);
    }

    @Override
    public void setLoginUI(VIPInfo vipInfo) {
        super.setLoginUI(vipInfo);
        //2.设置按钮
        if (!StringUtils2.isEmpty(vipInfo.buttonName)) {
            mAccountInfoView.mBtnSignIn.setText(vipInfo.buttonName);
            mAccountInfoView.mBtnSignIn.setVisibility(View.VISIBLE);
        } else {
            mAccountInfoView.mBtnSignIn.setVisibility(View.GONE);


        }
    }

    @Override
    public void setDefaultInfoDesc(VIPAccount vipAccount) {
        // The reminder first follows mIsLogin. The prompt text is applied only when an account is
        // stored and has vipInfo, and an empty prompt hides the reminder again.
        mAccountInfoView.setUnLoginRemind(mIsLogin);
        //1.获取提示文案
        if (mVipAccount != null && vipAccount.vipInfo != null) {
            String promptString = vipAccount.vipInfo.prompt;
            //2.设置提示文案
            mAccountInfoView.mUnLoginDefaultText.setText(promptString);
            if (StringUtils2.isEmpty(promptString)) {
                mAccountInfoView.setUnLoginRemind(false);
            }
        }
    }

    @Override
    public void userInfoButtonControl(View btnSignIn, OnClickListener buttonCustomListener) {
        // Syncs the static flag before the click statistic, because sendStatisticData reads
        // VipStateManager.isLogin.
        VipStateManager.isLogin = mIsLogin;

        //说明登录成功
        if (mIsLogin) {
            //埋点-领取按钮点击
            sendDeviceChangedStatisticData(getContext());

            //点击事件 -1.外部定制的点击事件處理
            if (buttonCustomListener != null) {
                // The custom listener runs first and does not replace the built-in navigation
                // below; both happen.
                buttonCustomListener.onClick(btnSignIn);
            }

            //点击事件 -2.跳转到授权跳转页 H5的对外开放
            String targetUrl = VipConstants.WebUrl.authorizeUrl;
            // The authorize page opens in VipWebExtFragment hosted by WebExtCompatActivity only
            // when the URL is non-empty.
            if (!TextUtils.isEmpty(targetUrl)) {
                new WebProRouter()
                        .setUrl(targetUrl)
                        .setFragment(VipWebExtFragment.class, WebExtCompatActivity.class)
                        .start(getContext());
            }

        } else {
            // When not logged in, a click re-requests the account, which leads to a refresh once
            // login is confirmed.
            reqVipAccountTask();
        }
    }


    @Override
    public void setBottomViewEnable(boolean show) {
        // Visibility and background change together, so the info area's top-corner shape matches
        // whether the bottom panel is attached.
        mBottomView.setVisibility(show ? View.VISIBLE : View.GONE);
        mAccountInfoView.setBackgroundResource(show ? R.drawable.shape_theme_info_top_corner_golden_bg :
                R.drawable.shape_theme_info_normal_golden_bg);
    }

    public void setChannelId(String channelId) {
        mChannelId = channelId;
    }

    @Override
    public void checkCallBackValid(IBaseResultCallBack callback) {
        // A null or wrong-typed callback is only logged and leaves any previously stored callback
        // in place.
        if (callback == null) {
            Logger2.log("VipSDK_TAG", "" + " callback is null");
            return;
        }
        if (callback instanceof IVipInfoAndPrivilegeResultCallback) {
            mRefreshResultCallback = (IVipInfoAndPrivilegeResultCallback) callback;
        } else {
            Logger2.log("VipSDK_TAG", "" + " callback is incorrect");
        }
    }

    private void handleLoginMessage(@NonNull SignInAccount data, IVipInfoAndPrivilegeResultCallback callback) {
        // An account counts as logged in only if it is non-null, has userInfo and has isLogin set.
        if (data != null && data.userInfo != null && data.isLogin) {
            VipStateManager.isLogin = true;
            refreshVipAccountTask();
        } else {
            // With no callback, VipStateManager.isLogin and its flag are left unchanged for a
            // logged-out account.
            if (callback != null) {
                VIPAccount vipAccount = new VIPAccount();
                vipAccount.isLogin = false;
                VipStateManager.isLogin = false;
                // The result message is looked up from this status code rather than written out
                // here.
                vipAccount.resultCode = "1002";
                vipAccount.resultMsg = StatusCodeUtil.matchResultMsg(vipAccount.resultCode);
                VipStateManager.updateFlag(vipAccount);
                callback.onVipAccountResult(vipAccount);
            }
        }
    }

    private void sendHomePageStatisticData(Context context, VIPAccount vipAccount) {
        VipStateManager.isLogin = mIsLogin;
        // The view event uses the flag freshly computed by updateFlag, while the click event uses
        // the stored VipStateManager.flag.
        sendStatisticData(context, "view", VipStateManager.updateFlag(vipAccount), "theme_sdk_page");
    }

    private void sendDeviceChangedStatisticData(Context context) {
        sendStatisticData(context, "click", VipStateManager.flag, "theme_sdk_receive_btn");
    }

    private static void sendStatisticData(Context context, String eventType, Object flag, String eventId) {
        // Every event carries the same fixed keys, and the caller's package name goes into both
        // source and reqpkg.
        HashMap map = new HashMap<>();
        map.put("log_tag", "sdk_page");
        map.put("type", eventType);
        map.put("flag", flag);
        map.put("login_status", "" + VipStateManager.isLogin);
        map.put("source", context.getPackageName());
        map.put("reqpkg", context.getPackageName());
        map.put("uc_center_sdk_version", String.valueOf(-1));
        // 浏览和点击事件带上公共参数
        String type = (String) map.get("type");
        // Both callers pass either view or click, so the common parameters are always merged in,
        // after the keys above, so they overwrite any shared keys.
        if (!TextUtils.isEmpty(type) && (type.equalsIgnoreCase("view") || type.equalsIgnoreCase("click"))) {
            map.putAll(StatisticsManager.getInstance().getCommonParams());
        }
        // All events share the sdk_page tag, and only eventId tells the page view and the button
        // click apart.
        UCDispatcherManager.getInstance().onStatistics("3012", "sdk_page", eventId, map);
    }


}
