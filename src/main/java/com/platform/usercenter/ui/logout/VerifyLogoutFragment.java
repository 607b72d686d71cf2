/*
 * Asks for the account password before signing out, inside a panel that a parent bottom-sheet
 * fragment hosts. Account info from LogoutViewModel drives the view: when it is present, the
 * password field and buttons are wired up, and when it is absent the account is treated as already
 * signed out. A logout tap either sends the encrypted password straight to the logout call, or,
 * when the ALREADY_OPEN_FP argument is set, first consults CheckAccountObserver and may go through
 * a ticket step that runs via the shared FindPhoneViewModel. The forget-password link starts
 * either a screen-pass check or a URL-based recovery page, and the window is marked secure while
 * the fragment is resumed.
 */
package com.platform.usercenter.ui.logout;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.BidiFormatter;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.strings.StringCipher;
import com.jalrovik.resource.Resource;
import com.jalrovik.handler.HandlerFactory;
import com.platform.account.base.widget.TextWatcherAdapter;
import com.jalrovik.log.Logger2;
import com.jalrovik.track.PageTrack;
import com.jalrovik.util.KeyboardUtil;
import com.platform.account.base.utils.ui.NoDoubleClickListener;
import com.jalrovik.util.ToastUtil;
import com.jalrovik.utils.WindowFlagUtil;
import com.platform.usercenter.utils.SafeSecurityJumpHelper;
import com.platform.usercenter.utils.NearTextViewCompatUtil;
import com.heytap.nearx.uikit.widget.NearButton;
import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialogFragment;
import com.platform.usercenter.account.apk.AcDiffTechnologyTrace;
import com.platform.usercenter.account.apk.LoginHalfTrace;
import com.platform.usercenter.account.apk.QuitAccountTrace;
import com.platform.usercenter.account.apk.R;
import com.platform.usercenter.account.util.JsonUtils;
import com.platform.usercenter.api.IUserInfoProvider;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.data.BusinessTypeData;
import com.platform.usercenter.data.CheckBindScreenPassBean;
import com.platform.usercenter.data.LogoutAfterVerifyPwdBean;
import com.platform.usercenter.data.LogoutBean;
import com.platform.usercenter.data.LogoutVerifyPwdBean;
import com.platform.usercenter.observer.CheckScreenPassObserver;
import com.platform.usercenter.provider.ComponentException;
import com.platform.usercenter.support.eventbus.UserLoginOutEvent;
import com.platform.usercenter.support.widget.PasswordInputViewV3;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.utils.AcRedDotUtil;
import com.platform.usercenter.utils.LogoutResultHelper;
import com.platform.usercenter.utils.OverseaOPPdStrategy;
import com.platform.usercenter.utils.ProcessManager;
import com.platform.usercenter.viewmodel.ApkViewModel;
import com.platform.usercenter.viewmodel.FindPhoneViewModel;
import com.platform.usercenter.viewmodel.LogoutViewModel;

import org.greenrobot.eventbus.EventBus;

import java.util.Locale;
import javax.inject.Inject;

/**
 * Busy state is kept in the enabled flag of the forget link, which switchStatus toggles, rather
 * than in a separate field.
 */
@PageTrack(pid = "VerifyLogoutFragment")
public class VerifyLogoutFragment extends BaseApkInjectPanelFragment implements View.OnClickListener {

    /**
     * Used both as the log tag and as the page name passed to the AcDiffTechnologyTrace
     * statistics.
     */
    public static final String TAG = "VerifyLogoutFragment";
    /**
     * Argument keys written by newInstance; onCreate reads IS_CLEAR_DATA with false as the
     * default.
     */
    public static final String CURRENT_NAME = "acName";
    public static final String IS_CLEAR_DATA = "isClearData";
    /**
     * Key for the integer result code in the screen-pass check bundle; a missing entry reads as 0.
     */
    private static final String CODE = "code";

    /**
     * Builds all three view models, so it must be set before onCreate calls ViewModelProviders.
     */
    @Inject
    public ViewModelProvider.Factory mFactory;

    private ApkViewModel mViewModel;
    /**
     * Scoped to the host activity, not to this fragment; mTicketObserver hands the verify ticket
     * to it, and its textEvent drives the ticket-based logout.
     */
    private FindPhoneViewModel mFindPhoneViewModel;
    private LogoutViewModel mLogoutViewModel;
    private PasswordInputViewV3 mInputPd;
    private TextView mForgetBtn;
    private NearButton mLogoutBtn;
    private TextWatcherAdapter mTextWatcherAdapter;
    boolean mIsScreenPass;
    boolean mIsOverseaOp;
    /**
     * Created only on the mIsOverseaOp branch of requestLogout; while it is null, the error
     * observers never intercept a code.
     */
    private OverseaOPPdStrategy mOverseaOPPdStrategy;
    private CheckAccountObserver mCheckAccountObserver;
    private CheckScreenPassObserver mScreenPassObserver;
    /**
     * Filled from the screen-pass check result when its code is -1010; launchModifyUserPwdActivity
     * needs both values non-empty, so the empty defaults send it to the URL fallback.
     */
    private String mProcessToken = "";
    private String mPassKey = "";
    /**
     * Selects the delete-data or the plain-exit variant of each statistic and of the idle logout
     * button text.
     */
    private boolean mIsCloudCleanData;

    /**
     * Taken from the account info in initView and passed to deleteAccount after a successful
     * logout; it stays null until that info arrives.
     */
    private String mSsoid;

    /**
     * When true, logout first consults mCheckAccountObserver, which is created in onCreate only in
     * that case.
     */
    private boolean mOpenFp;

    public static final String ALREADY_OPEN_FP = "already_open_fp";

    /**
     * @param name current account name
     */
    public static VerifyLogoutFragment newInstance(String name, boolean isNeedClearData, boolean openFp) {
        // Values go into the arguments Bundle so they survive re-creation; onCreate reads the two
        // flags back with false as the default.
        Bundle args = new Bundle();
        args.putString(CURRENT_NAME, name);
        args.putBoolean(IS_CLEAR_DATA, isNeedClearData);
        args.putBoolean(ALREADY_OPEN_FP, openFp);
        VerifyLogoutFragment fragment = new VerifyLogoutFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Each lifecycle callback reports to FragmentInjector first and calls the superclass
        // afterwards.
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Diff_Ui", "VerifyLogoutFragment", getArguments());
        super.onCreate(savedInstanceState);
        mViewModel = ViewModelProviders.of(this, mFactory).get(ApkViewModel.class);
        mFindPhoneViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(FindPhoneViewModel.class);
        mLogoutViewModel = ViewModelProviders.of(this, mFactory).get(LogoutViewModel.class);
        mScreenPassObserver = new CheckScreenPassObserver(this, mIsScreenPass);

        // 加载密码重置页面的URL
        mViewModel.urlResult.observe(this, resource -> {
            // On success the recovery URL opens in a security activity, errors toast the server
            // message, and loading emissions are ignored.
            if (Resource.isSuccess(resource.status) && resource.data != null) {
                SafeSecurityJumpHelper.startSecurityActivity(requireActivity(), false, resource.data.getRequestUrl(), true, 652, false, true);
            } else if (Resource.isError(resource.status)) {
                toast(resource.message);
            }
        });
        // 登出。同手机找回的对接
        mFindPhoneViewModel.textEvent.observe(this, s -> {
            // A non-empty string is used as the ticket for logoutAfterVerifyPwd with type 1 and
            // answered by mVerifyTicket; an empty one fails the logout with the find-phone error
            // text, which also re-enables the buttons.
            if (!TextUtils.isEmpty(s)) {
                mLogoutViewModel.logoutAfterVerifyPwd(s, 1).observe(this, mVerifyTicket);
            } else {
                logoutFailed(-1, getString(R.string.ac_com_dialog_logout_fail_of_findphone_error));
            }
        });

        mIsCloudCleanData = requireArguments().getBoolean(IS_CLEAR_DATA, false);

        mOpenFp = requireArguments().getBoolean(ALREADY_OPEN_FP, false);
        // The observer joins the fragment lifecycle only when the flag is set, so every use of
        // mCheckAccountObserver must sit behind an mOpenFp check.
        if (mOpenFp) {
            mCheckAccountObserver = new CheckAccountObserver(requireActivity());
            getLifecycle().addObserver(mCheckAccountObserver);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Diff_Ui", "VerifyLogoutFragment");
        super.onAttach(context);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both the cancel button and the image button log a cancel statistic, hide the keyboard
        // and dismiss the panel without setting a result.
        if (id == R.id.cancel_btn || id == R.id.img_btn) {
            if (mIsCloudCleanData) {
                uploadStatistics(LoginHalfTrace.exitAccountDeleteCancelBtn());
            } else {
                uploadStatistics(LoginHalfTrace.exitAccountCancelBtn());
            }
            KeyboardUtil.hideActivityKeyboard(requireActivity());
            logoutResult(false);
        } else if (id == R.id.logout_btn) {
            tapLogoutBtn();
        }
    }

    @Override
    public void initView(final View rooView) {
        super.initView(rooView);
        // The layout is inflated without a parent and appended to the base panel's content view;
        // its children are looked up only once account info arrives.
        final View contentView = LayoutInflater.from(requireContext()).inflate(R.layout.fragment_bottom_code_verify, null);
        ((ViewGroup) getContentView()).addView(contentView);
        // Observed with the view lifecycle, so a re-created view runs this wiring again against
        // the new content view.
        mLogoutViewModel.getAccountInfo().observe(getViewLifecycleOwner(), accountInfo -> {
            if (accountInfo != null) {
                mSsoid = accountInfo.getSsoid();

                mLogoutBtn = contentView.findViewById(R.id.logout_btn);
                mInputPd = contentView.findViewById(R.id.pd_txt);
                mForgetBtn = contentView.findViewById(R.id.forget_txt);
                TextView logoutMessageTxt = contentView.findViewById(R.id.logout_msg_txt);
                // The same RTL-adjusted name is both inserted into the message and searched for,
                // so the span indices match the exact text that was inserted.
                String userName = getShowName(accountInfo.getAccountName());
                String content = getString(R.string.ac_diff_dialog_logout_message, userName);
                // lastIndexOf colours the last occurrence of the name; for example, content "Exit
                // alice" with the name "alice" gives start 5 and end 10.
                int start = content.lastIndexOf(userName);
                int end = start + userName.length();
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.diff_D9000000));
                final SpannableString commonSpannable = new SpannableString(content);
                commonSpannable.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                logoutMessageTxt.setText(commonSpannable);

                View imgBtn = contentView.findViewById(R.id.img_btn);

                imgBtn.setOnClickListener(this);

                // NoDoubleClickListener filters rapid repeated taps, so one tap starts one
                // recovery flow.
                mForgetBtn.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        if (mIsCloudCleanData) {
                            uploadStatistics(LoginHalfTrace.exitAccountDeleteForgetSecretBtn());
                        } else {
                            uploadStatistics(LoginHalfTrace.exitAccountForgetSecretBtn());
                        }
                        // With screen pass, the check is tried first and falls back to the URL
                        // flow; otherwise the "unLoginFindPassword" URL type is requested, and the
                        // urlResult observer in onCreate opens it.
                        if (mIsScreenPass) {
                            verifyScreenPassIfNeeded();
                        } else {
                            mViewModel.urlInput.setValue("unLoginFindPassword");
                        }
                    }
                });
                mLogoutBtn.setOnClickListener(this);
                NearTextViewCompatUtil.setPressRippleDrawable(mForgetBtn);

                mInputPd.getInputText().setHintTextColor(ContextCompat.getColor(requireActivity(), R.color.diff_4D000000));

                // Logout is enabled whenever the field is non-empty; there is no rule on length or
                // format.
                mTextWatcherAdapter = new TextWatcherAdapter() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        if (isInputValid(s)) {
                            mLogoutBtn.setEnabled(true);
                        } else {
                            mLogoutBtn.setEnabled(false);
                        }
                    }
                };
                mInputPd.addTextChangedWatcher(mTextWatcherAdapter);

                //延迟弹出软键盘
                HandlerFactory.create(VerifyLogoutFragment.this, (message, fragment) -> {
                })
                    .postDelayed(this::showSoftInput, 50);
            } else {
                // 账号信息为空时，按登出成功处理
                LogoutResultHelper.dealLogoutSuccess(requireContext(), mIsCloudCleanData);
                // Posting UserLoginOutEvent tells subscribers that a sign-out happened;
                // logoutResult(true) then closes the panel and finishes the activity with
                // RESULT_OK.
                EventBus.getDefault().post(new UserLoginOutEvent());
                logoutResult(true);
            }
        });
        // The entry statistic is sent once per initView, whether or not account info ever arrives.
        if (mIsCloudCleanData) {
            uploadStatistics(LoginHalfTrace.exitAccountDelete());
        } else {
            uploadStatistics(LoginHalfTrace.exitAccount());
        }
    }

    /**
     * In right-to-left locales, BidiFormatter wraps the name in Unicode directional marks so its
     * own character order holds inside the surrounding text; left-to-right locales get the name
     * unchanged.
     */
    private String getShowName(String userName) {
        Locale locale = Locale.getDefault();
        int direction = TextUtils.getLayoutDirectionFromLocale(locale);

        boolean isRtl = direction == View.LAYOUT_DIRECTION_RTL;
        if (isRtl) {
            BidiFormatter bidiFormatter = BidiFormatter.getInstance();
            return bidiFormatter.unicodeWrap(userName);
        } else {
            return userName;
        }
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Diff_Ui", "VerifyLogoutFragment");
        super.onStart();
        // Back is handled on key up only and the event is consumed: the keyboard is hidden and the
        // panel dismissed without a result. Each onStart sets a new listener that replaces the
        // previous one.
        requireView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    KeyboardUtil.hideKeyboard(mInputPd);
                    logoutResult(false);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Called from the delayed post in initView, which runs only after mInputPd has been assigned.
     */
    private void showSoftInput() {
        mInputPd.getInputText().requestFocus();
        KeyboardUtil.showKeyboard(mInputPd.getInputText());
    }

    private void tapLogoutBtn() {
        // switchStatus(false) below disables the forget link until a failure re-enables it, so a
        // disabled link means a request is already running.
        if (!mForgetBtn.isEnabled()) {
            // 登出过程中点击登出按钮，不需要重复发起请求
            return;
        }
        // The business type for this flow is registered with ProcessManager before any request
        // starts.
        ProcessManager.Companion.get().generateBusinessType(new BusinessTypeData.Builder()
                .fromType("app_account_logout").group("account_logout"));
        switchStatus(false);
        // With the flag set, the observer's answer picks the route: true calls the plain logout,
        // and false verifies the password first so that mTicketObserver can obtain a ticket.
        if (mOpenFp) {
            LiveData<Boolean> liveData = mCheckAccountObserver.queryQuitAccount();
            liveData.observe(this, isQuitAccountDirectly -> {
                Logger2.warning(TAG, "quitAccountDirectly:" + isQuitAccountDirectly);
                if (isQuitAccountDirectly) {
                    requestLogout();
                } else {
                    final String pd = content();
                    mLogoutViewModel.logoutVerifyPwd(pd).observe(VerifyLogoutFragment.this, mTicketObserver);
                }
            });
        } else {
            requestLogout();
        }
    }

    private void requestLogout() {
        String pd = content();
        // Both branches pass an encrypted form of the password to logout. The oversea strategy
        // encrypts asynchronously and calls logout from its callback, while StringCipher.encrypt
        // runs inline; both results go to mLogoutObserver.
        if (mIsOverseaOp) {
            mOverseaOPPdStrategy = new OverseaOPPdStrategy();
            mOverseaOPPdStrategy.doEncryptPd(pd, dataStr -> mLogoutViewModel.logout(dataStr).observe(VerifyLogoutFragment.this, mLogoutObserver));
        } else {
            mLogoutViewModel.logout(StringCipher.encrypt(pd)).observe(VerifyLogoutFragment.this, mLogoutObserver);
        }
    }

    /**
     * entry true restores the idle state: button text chosen by the clear-data flag, and the
     * forget link coloured and enabled. false shows the in-progress text and greys out and
     * disables the forget link. The logout button's enabled state is not changed here.
     */
    private void switchStatus(boolean entry) {
        if (entry) {
            mLogoutBtn.setText(mIsCloudCleanData ? R.string.diff_exit_account_clean_data : R.string.ac_diff_uc_logout_cloud_guide_title1);
        } else {
            mLogoutBtn.setText(R.string.ac_diff_progress_title_logout);
        }

        if (entry) {
            mForgetBtn.setTextColor(ContextCompat.getColor(requireContext(), R.color.nx_color_primary_color));
        } else {
            mForgetBtn.setTextColor(ContextCompat.getColor(requireContext(), R.color.diff_26_BLACK));
        }
        mForgetBtn.setEnabled(entry);
    }

    private boolean isInputValid(Editable s) {
        return !TextUtils.isEmpty(s);
    }

    private final String content() {
        return mInputPd.getInputContent();
    }

    /**
     * Loading is ignored. Success with a ticket passes it on, and success without one is reported
     * as a network failure. Errors that the oversea strategy does not intercept toast the message
     * and restore the idle state.
     */
    private final Observer<Resource<LogoutVerifyPwdBean.Response>> mTicketObserver = resource -> {
        if (Resource.isLoading(resource.status)) {
        } else if (Resource.isSuccess(resource.status) && resource.data != null) {
            if (!TextUtils.isEmpty(resource.data.ticketNo)) {
                Logger2.info(TAG, "ticketNo is exist");
                uploadStatistics(
                        AcDiffTechnologyTrace.requestLogoutVerifyPwd("Success", TAG));
                final String ticket = resource.data.ticketNo;
                // The ticket is stored on the activity-scoped view model rather than sent from
                // here; the textEvent observer in onCreate is the step that sends a ticket to
                // logoutAfterVerifyPwd.
                mFindPhoneViewModel.setPhoneNumber(ticket);
            } else {
                Logger2.info(TAG, "ticketNo is not exist");
                uploadStatistics(
                        AcDiffTechnologyTrace.requestLogoutVerifyPwd("network_fail", TAG));
                logoutFailed(-1, getString(R.string.ac_diff_dialog_net_error_title));
            }
        } else if (Resource.isError(resource.status)) {
            // An intercepted code returns early and skips the toast, the statistic and
            // switchStatus(true), so the busy state stays in place.
            if (mOverseaOPPdStrategy != null && mOverseaOPPdStrategy.interceptCode(resource.code)) {
                Logger2.warning(TAG, "OVERSEA_OP_PD_ERROR_CODE#isError");
                return;
            }

            ToastUtil.showToast(requireActivity(), resource.message);
            uploadStatistics(AcDiffTechnologyTrace.requestLogoutVerifyPwd("fail" + resource.code, TAG));
            switchStatus(true);
        }
    };

    /**
     * Success runs logoutSuccess and reports statistics, and errors report and go through
     * logoutFailed. Each loading emission also sends a "loading" statistic.
     */
    private final Observer<Resource<LogoutBean.Response>> mLogoutObserver = resource -> {
        if (Resource.isSuccess(resource.status)) {
            uploadStatistics(QuitAccountTrace.quitDialogBtn("Success"));
            logoutSuccess();
            if (mIsCloudCleanData) {
                uploadStatistics(LoginHalfTrace.exitAccountDeleteExitBtn("Success"));
            } else {
                uploadStatistics(LoginHalfTrace.exitAccountExitBtn("Success"));
            }
        } else if (Resource.isError(resource.status)) {
            if (mOverseaOPPdStrategy != null && mOverseaOPPdStrategy.interceptCode(resource.code)) {
                Logger2.warning(TAG, "OVERSEA_OP_PD_ERROR_CODE#isError");
                return;
            }
            uploadStatistics(QuitAccountTrace.quitDialogBtn("fail" + resource.message));
            // The statistics record the message text, while logoutFailed chooses its toast by
            // code.
            logoutFailed(resource.code, resource.message);
            if (mIsCloudCleanData) {
                uploadStatistics(LoginHalfTrace.exitAccountDeleteExitBtn("fail" + resource.message));
            } else {
                uploadStatistics(LoginHalfTrace.exitAccountExitBtn("fail" + resource.message));
            }
        } else if (Resource.isLoading(resource.status)) {
            if (mIsCloudCleanData) {
                uploadStatistics(LoginHalfTrace.exitAccountDeleteExitBtn("loading"));
            } else {
                uploadStatistics(LoginHalfTrace.exitAccountExitBtn("loading"));
            }
        }
    };

    /**
     * Unlike mLogoutObserver there is no oversea interception, so each error reaches logoutFailed
     * and restores the idle state.
     */
    private final Observer<Resource<LogoutAfterVerifyPwdBean.Response>> mVerifyTicket = resource -> {
        if (Resource.isLoading(resource.status)) {

        } else if (Resource.isSuccess(resource.status)) {
            uploadStatistics(
                    AcDiffTechnologyTrace.requestLogoutAfterVerifyPwd(TAG, "Success"));
            logoutSuccess();
        } else if (Resource.isError(resource.status)) {
            uploadStatistics(
                    AcDiffTechnologyTrace.requestLogoutAfterVerifyPwd(TAG, "fail" + resource.code));
            logoutFailed(resource.code, resource.message);
        }
    };


    /**
     * Clears local data once the server confirms: the red-dot data, the stored account for mSsoid,
     * and the user info provider. A ComponentException from the provider lookup is logged and does
     * not undo the earlier steps.
     */
    private void logoutSuccess() {
        KeyboardUtil.hideKeyboard(mInputPd.getInputText());
        ToastUtil.showToast(requireActivity(), R.string.ac_diff_dialog_logout_success);
        AcRedDotUtil.clearRerDotData();
        mLogoutViewModel.deleteAccount(mSsoid);

        try {
            HtClient.get().getComponentService().getProvider(IUserInfoProvider.class).clearUserInfo();
        } catch (ComponentException e) {
            Logger2.error(TAG, e);
        }
    }

    private void logoutFailed(int code, String msg) {
        // The idle state is restored before any toast, so the user can retry right away.
        switchStatus(true);
        // Code 3008 shows the server message as it is, and 5001 shows the generic server-error
        // text built from the default tip whatever the message. Any other code shows the message
        // or, when it is empty, the text from getErrorMsg.
        switch (code) {
            case 3008:
                ToastUtil.showToast(requireContext(), msg);
                break;
            case 5001:
                String errorTip = getString(R.string.ac_cord_dialog_default_tip);
                String serverErrorTip = getString(R.string.ac_cord_dialog_server_error, errorTip);
                ToastUtil.showToast(requireContext(), serverErrorTip);

                break;
            default:
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.showToast(requireContext(), msg);
                } else {
                    // Reached only with an empty msg, so getErrorMsg takes its unknown-error
                    // branch; for example, code 42 is formatted into ac_cord_error_tips_unknow as
                    // "42".
                    String errorMsg = getErrorMsg(requireContext(), code, msg);
                    ToastUtil.showToast(requireContext(), errorMsg);
                }
        }

    }

    private String getErrorMsg(Context context, int code, String message) {
        String errorMsg;
        // A non-empty message and the code as a string fill error_tips_from_server; otherwise both
        // go into the unknown-error string.
        if (!TextUtils.isEmpty(message)) {
            errorMsg = context.getString(R.string.error_tips_from_server, message, String.valueOf(code));
        } else {
            errorMsg = context.getString(R.string.ac_cord_error_tips_unknow, message, String.valueOf(code));
        }
        return errorMsg;
    }

    private void logoutResult(boolean isSubmit) {
        // false only dismisses the parent sheet; true also sends the exit statistic, sets
        // RESULT_OK and finishes the activity. Dismissal happens only when the parent fragment is
        // that bottom-sheet type.
        if (isSubmit) {
            if (mIsCloudCleanData) {
                uploadStatistics(LoginHalfTrace.exitAccountFirstExitClearBtn("Success"));
            } else {
                uploadStatistics(LoginHalfTrace.exitAccountFirstExitBtn("Success"));
            }

            if (requireParentFragment() instanceof NearBottomSheetDialogFragment) {
                ((NearBottomSheetDialogFragment) requireParentFragment()).dismiss();
            }
            requireActivity().setResult(Activity.RESULT_OK);
            requireActivity().finish();
        } else {
            if (requireParentFragment() instanceof NearBottomSheetDialogFragment) {
                ((NearBottomSheetDialogFragment) requireParentFragment()).dismiss();
            }
        }
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Diff_Ui", "VerifyLogoutFragment");
        // The null checks cover a destroy that happens before account info ever wired the input.
        if (mInputPd != null && mInputPd.getInputText() != null) {
            mInputPd.getInputText().removeTextChangedListener(mTextWatcherAdapter);
        }
        super.onDestroy();
        // The host activity is finished after super.onDestroy on every destroy of this fragment,
        // not only after a logout.
        requireActivity().finish();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Diff_Ui", "VerifyLogoutFragment");
        super.onPause();
        // Clears the secure flag that onResume set, through both the window and WindowFlagUtil.
        requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        WindowFlagUtil.clearSecureFlag(requireActivity());
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Diff_Ui", "VerifyLogoutFragment");
        super.onResume();
        // FLAG_SECURE is set only while the fragment is resumed, which keeps the password screen
        // out of screenshots and non-secure displays.
        requireActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        WindowFlagUtil.addSecureFlag(requireActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Diff_Ui", "VerifyLogoutFragment");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Diff_Ui", "VerifyLogoutFragment");
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Diff_Ui", "VerifyLogoutFragment");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Diff_Ui", "VerifyLogoutFragment");
        super.onViewCreated(view, savedInstanceState);
    }

    private void verifyScreenPassIfNeeded() {
        final String source = getString(R.string.ac_ui_uc_verify_screen_pass_tips2);
        String fromType = "RESET_PASSWD";

        // The two result listeners are registered on the parent fragment manager and tied to this
        // fragment's lifecycle; the check starts only after both are in place.
        getParentFragmentManager().setFragmentResultListener("check_result", this, (requestKey, result) -> {
            // A missing code defaults to 0 and missing sms to empty, and both lead to the fallback
            // branch.
            int resultCode = result.getInt(CODE, 0);
            String resultSms = result.getString("sms", "");
            Logger2.warning(TAG, "result = " + resultCode + resultSms);

            // Code -1010 only stores the passkey and process token for the later
            // verification_result; any other code logs the code and sms pair and falls back to the
            // URL flow.
            if (resultCode == -1010) {
                String json = result.getString("check_result", "");
                CheckBindScreenPassBean bean = JsonUtils.stringToClass(json, CheckBindScreenPassBean.class);
                mPassKey = bean.getPasskey();
                mProcessToken = bean.getProcessToken();
            } else {
                uploadStatistics(AcDiffTechnologyTrace.resetPdLogin(resultCode + ", " + resultSms, TAG));
                execOldVerifyProcess();
            }
        });

        getParentFragmentManager().setFragmentResultListener("verification_result", this, (requestKey, result) -> {
            // A missing or false verification_result falls back; true goes on to the modify screen
            // only if -1010 already supplied both values.
            boolean screenPassSuccess = result.getBoolean("verification_result", false);
            if (screenPassSuccess) {
                launchModifyUserPwdActivity();
            } else {
                execOldVerifyProcess();
            }
        });

        // If the check does not start, the URL flow runs at once and no result is awaited.
        boolean start = mScreenPassObserver.checkScreenPass(source, fromType);
        if (!start) {
            execOldVerifyProcess();
        }
    }

    private void execOldVerifyProcess() {
        // The "findPassword" URL type is handled by the same urlResult observer as the
        // non-screen-pass path.
        mViewModel.urlInput.setValue("findPassword");
    }

    private void launchModifyUserPwdActivity() {
        // If either value is empty, the screen-pass step handed over no credentials, so the URL
        // flow is used instead.
        if (TextUtils.isEmpty(mProcessToken) || TextUtils.isEmpty(mPassKey)) {
            execOldVerifyProcess();
        } else {
            uploadStatistics(AcDiffTechnologyTrace.resetPdLogin("Success", TAG));
            // Navigates with ARouter by path, passing the token and key as string extras; the same
            // postcard is then reported to ARouterProviderInjector.
            Postcard postcard = ARouter.getInstance().build("/user_info/modify/password");
            postcard
                    .withString("processToken", mProcessToken)
                    .withString("passKey", mPassKey)
                    .navigation(requireActivity());
            ARouterProviderInjector.injectNavigationInvoke(postcard, "Account",
                    "Diff_Ui", TAG, false);
        }
    }
}
