/*
 * Runs a token-refresh request for a calling package inside the hosting activity. onCreate first
 * restores state through the activity-scoped view model. If no account is logged in, it reports
 * failure, opens the login page, or reports that no login page is shown. If an account is logged
 * in, it runs the no-password step, whose callback either reports failure or continues to
 * startRefresh, which may request business authorisation before the view model's refresh. Failure
 * paths send an error code to the caller as a broadcast, upload an exit trace and finish the
 * activity.
 */
package com.platform.account.sign.refresh.ui.refreshtoken;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.platform.account.base.BizAgent;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.deeplink.AccountJump;
import com.platform.account.sign.R;
import com.platform.account.sign.SdkInvokeTrace;
import com.platform.account.sign.TechnologyUiTrace;
import com.platform.account.sign.common.fragment.AccountBaseTraceFragment;
import com.platform.account.sign.refresh.observer.HomeDispatchObserver;
import com.platform.account.sign.refresh.ui.clearnp.ClearNPAccountHelp;
import com.platform.account.sign.refresh.utils.OPBusinessAuthoriseStrategy;
import com.platform.account.sign.refresh.viewmodel.RefreshTokenViewModel;
import com.platform.account.signin.entity.AcLoginExtra;
import com.platform.account.support.broadcast.AcBroadcastUtils;
import com.platform.account.support.broadcast.beans.AcBroadcastResult;
import com.platform.account.support.trace.AcTraceManager;
import com.platform.account.support.trace.AccountTrace;
import com.platform.account.token.manager.AcTokenManager;

public class RefreshTokenDispatchFragment extends AccountBaseTraceFragment {
    /**
     * Used both as the fragment-result request key and as the boolean key read from the delivered
     * bundle.
     */
    private static final String HOME_RESULT = "home_result";
    private static final String TAG = "RefreshTokenDispatchFragment,";
    /**
     * Intent extra read in handleNoLogin; when it is absent, it defaults to true, so the login
     * page is shown.
     */
    private static final String IS_SHOW_LOGIN_PAGE = "is_show_login_page";
    /**
     * Obtained from the activity's provider, so other fragments of the same activity get the same
     * instance.
     */
    protected RefreshTokenViewModel mRefreshTokenViewModel;
    ClearNPAccountHelp mClearNPAccountHelp;

    /**
     * Built in onCreate with true when the caller's package differs from this app's package, and
     * false when they match.
     */
    private OPBusinessAuthoriseStrategy mOPBusinessAuthoriseStrategy;

    /**
     * Both registrations use this fragment as lifecycle owner, so they stop acting once the
     * fragment is destroyed. The source info is read once here and captured by both callbacks.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        AcSourceInfo sourceInfo = getSourceInfo();
        // The callback is created enabled, so a back press does not pop normally; it reports error
        // 30001004 and finishes the activity through send.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                AccountLogUtil.i(TAG, "back pressed. close");
                send(AcBroadcastResult.createError(30001004, "user cancel"), null, "refresh_back_cancel", sourceInfo);
            }
        });

        getParentFragmentManager().setFragmentResultListener(HOME_RESULT, this, (requestKey, result) -> {
            // A result whose flag is false, or missing, is ignored and leaves the request running.
            if (result.getBoolean(HOME_RESULT)) {
                send(AcBroadcastResult.createError(30001004, "home cancel"), null, "home_cancel", sourceInfo);
            }
        });

        getLifecycle().addObserver(new HomeDispatchObserver(this));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRefreshTokenViewModel = ViewModelProviders.of(requireActivity()).get(RefreshTokenViewModel.class);
        AcSourceInfo sourceInfo = getSourceInfo();

        // Example: host package "x" and caller "x" give prepare true, so the strategy is created
        // with false.
        boolean prepare = requireActivity().getPackageName().equals(sourceInfo.getPackageName());
        AccountLogUtil.i(TAG, "prepare:" + prepare);
        mOPBusinessAuthoriseStrategy = new OPBusinessAuthoriseStrategy(!prepare);

        mClearNPAccountHelp = new ClearNPAccountHelp();
        mClearNPAccountHelp.setPackageName(getContext(), sourceInfo.getPackageName());
        // onEnd ends the request with 30001002, while onNext and onSuccess both continue to the
        // same refresh path.
        loginByMoveHomeTicketAndClearNP(new ClearNPAccountHelp.ClearNPAccountResult() {

            @Override
            public void onEnd() {
                send(AcBroadcastResult.createError(30001002, "set_password_failed"), null, "set_password_failed", sourceInfo);
            }

            @Override
            public void onNext() {
                startRefresh(sourceInfo);
            }

            @Override
            public void onSuccess() {
                startRefresh(sourceInfo);
            }
        }, sourceInfo);
    }

    /**
     * autoLogin is checked before showLoginPage, so with both true the result is 30003042 and no
     * login page opens. This branch calls the broadcast directly rather than send, so nothing
     * finishes the activity until the delayed finish at the end.
     */
    private void handleNoLogin(AcSourceInfo info) {
        AcTraceManager.getInstance().upload(info, SdkInvokeTrace.process("login"));

        Intent intent = requireActivity().getIntent();
        boolean autoLogin = intent.getBooleanExtra("extra_action_auto_login_key", false);
        boolean showLoginPage = intent.getBooleanExtra(IS_SHOW_LOGIN_PAGE, true);
        AccountLogUtil.i(TAG, "user is not login, auto login result is " + autoLogin + ", showLoginPage: " + showLoginPage + "finish activity");
        // 自动登录时直接返回失败
        if (autoLogin) {
            AcBroadcastUtils.sendTokenRefreshResult(BizAgent.getInstance().getAppContext(), info.getPackageName(), null, AcBroadcastResult.createError(30003042, "has none account login"));
            AcTraceManager.getInstance().upload(info, SdkInvokeTrace.exit("isAutoLogin_true", "30003042", "has none account login"));
        } else if (showLoginPage) {
            try {
                // The version name falls back to the caller's numeric app version as a string when
                // the lookup gives no result.
                AcLoginExtra.SourceExtra extra = new AcLoginExtra.SourceExtra(
                        info.getPackageName(),
                        AppInfoUtil.getVersionNameOrDefault(requireContext(), info.getPackageName(), String.valueOf(info.getAppVersion())),
                        info.getBizAppId(),
                        info.getBizAppKey(),
                        info.getBizTraceId()
                );
                extra.fromBaseSdk();
                AccountJump.getInstance().jumpToLogin(requireActivity(), extra);
                requireActivity().overridePendingTransition(R.anim.coui_push_up_enter_activitydialog, R.anim.ac_anim_res_heytap_zoom_fade_exit);
            } catch (Exception e) {
                AccountLogUtil.e(TAG, "handleNoLogin failed:" + e);
                AccountTrace.INSTANCE.upload(TechnologyUiTrace.refreshToLoginFailed());
                send(AcBroadcastResult.createError(30001002, "open login page failed"), null, "open_login_page_failed", info);
            }


        } else {
            // 不需要展示登录页，直接上报数据
            send(AcBroadcastResult.createError(30003046, "not show login page"), null, "showLoginPage_false", info);
        }
        // 延时关闭页面
        new Handler().postDelayed(requireActivity()::finish, 700);

    }

    /**
     * The restore result is observed with this fragment as owner. The login check runs only after
     * restore delivers, so it sees the account state that restore produced.
     */
    private void loginByMoveHomeTicketAndClearNP(ClearNPAccountHelp.ClearNPAccountResult action, AcSourceInfo info) {
        AcTraceManager.getInstance().upload(info, SdkInvokeTrace.process("restore"));
        mRefreshTokenViewModel.restore(info).observe(this, ticketResult -> {
            if (!isAdded()) {
                //导致后面的操作抛异常
                AccountLogUtil.e(TAG, "ticketLogin callback ,isAdded = false");
                // send skips its own finish here because the fragment is not added.
                send(AcBroadcastResult.createError(30001002, "not show login page"), null, "activity_finished", info);
                return;
            }

            String pkg = info.getPackageName();
            // The request type is only logged and does not affect the branch taken.
            int requestType = requireActivity().getIntent().getIntExtra("extra_request_type_key", -1);
            AccountLogUtil.i(TAG, "start, request type = " + requestType + ", pkg= " + pkg);
            boolean isLogin = AcTokenManager.getInstance().isLogin();
            if (!isLogin) {
                handleNoLogin(info);
            } else {
                //处理无密码密码逻辑
                AcTraceManager.getInstance().upload(info, SdkInvokeTrace.process("nopwd"));
                // The caller's action receives the outcome of the no-password step, which leads to
                // either the failure report or startRefresh.
                mClearNPAccountHelp.start(requireActivity(), action, info);

            }
        });
    }

    /**
     * On completion, the activity is finished only if the fragment is still attached, which avoids
     * requireActivity throwing after detachment.
     */
    private void refresh(AcSourceInfo info) {
        AcTraceManager.getInstance().upload(info, SdkInvokeTrace.process("refresh"));
        mRefreshTokenViewModel.refresh(BizAgent.getInstance().getAppContext(), info, () -> {
            if (isAdded() && getActivity() != null) {
                requireActivity().finish();
            }
        });
    }

    /**
     * The broadcast goes to the caller's package, and then the exit trace carries the code as
     * text; for example, 30001004 is sent as "30001004". Every call in this file passes null for
     * msg.
     */
    private void send(@NonNull AcBroadcastResult<String> result, @Nullable String msg, String resultCode, AcSourceInfo info) {
        AccountLogUtil.i(TAG, " send " + result.message);
        AcBroadcastUtils.sendTokenRefreshResult(BizAgent.getInstance().getAppContext(), info.getPackageName(), msg, result);
        AcTraceManager.getInstance().upload(info, SdkInvokeTrace.exit(resultCode, "" + result.code, result.message));
        if (isAdded()) {
            requireActivity().finish();
        }
    }

    /**
     * When authorisation is not needed, refresh is called directly. A rejected authorisation sends
     * 30001002 by broadcast only, without the exit trace that send uploads.
     */
    private void startRefresh(AcSourceInfo info) {
        AccountLogUtil.i(TAG, "startRefresh start");
        if (mOPBusinessAuthoriseStrategy.isNeedBusinessAuth(getContext())) {
            AcTraceManager.getInstance().upload(info, SdkInvokeTrace.process("op_biz_auth"));
            mOPBusinessAuthoriseStrategy.obtainBusinessAuthorisedResult(requireActivity(), info.getPackageName(), isValid -> {
                AccountLogUtil.i(TAG, "startRefresh obtainBusinessAuthorisedResult " + isValid);
                if (isValid) {
                    refresh(info);
                } else {
                    AcBroadcastUtils.sendTokenRefreshResult(BizAgent.getInstance().getAppContext(), info.getPackageName(), null,
                            AcBroadcastResult.createError(30001002, "business Authorised fail"));
                    if (isAdded()) {
                        requireActivity().finish();
                    }
                }
            });
        } else {
            AccountLogUtil.i(TAG, "startRefresh isNeedBusinessAuth false");
            refresh(info);
        }
    }
}
