/*
 * Shows the profile of an existing account (name, account, registration year, avatar) and offers a
 * login button and a register button. What it loads and what each button does depend on the shared
 * LoginStatusHolder status. At 100 the data comes from the bind-mobile error, and the buttons run
 * bindMobileAndLogin or open ThirdAccountBindFragment. At 303 the data comes from the
 * validate-code error, and the buttons set 304 and open ThirdCheckPwdFragment, or set 305 and
 * either return a result to the caller or open ThirdCountryRegionPassFragment. The fragment is
 * registered on EventBus from onCreate to onDestroy so that a finish request posted as a Bundle
 * can close the activity.
 */
package com.platform.usercenter.third.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.BidiFormatter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.jalrovik.account.AccountInfo;
import com.jalrovik.log.Logger2;
import com.jalrovik.login.LoginStatusHolder;
import com.jalrovik.resource.Resource;
import com.jalrovik.io.FoldUtils;
import com.jalrovik.trace.TraceReporter;
import com.jalrovik.util.ClickUtil;
import com.platform.account.base.utils.ui.NoDoubleClickListener;
import com.heytap.nearx.uikit.widget.NearButton;
import com.platform.usercenter.account.AccountRegisteredTrace;
import com.platform.usercenter.account.BindAccountTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.newcommon.util.DisplayUtils;
import com.platform.usercenter.account.support.widget.CircleNetworkImageView;
import com.platform.usercenter.account.support.widget.SuitableFontTextView;
import com.platform.usercenter.data.LoginResult;
import com.platform.usercenter.third.bean.BindMobileAndLoginBean;
import com.platform.usercenter.third.bean.CheckValidateCodeAndUserstatusBean;
import com.platform.usercenter.third.viewmodel.ThirdAccountViewModel;
import com.platform.usercenter.third.viewmodel.ThirdLoginViewModel;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.widget.AccountLoginHeadView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ThirdConfirmIdentityFragment extends BaseThirdFragment {
    private final static String TAG = ThirdConfirmIdentityFragment.class.getSimpleName();

    /**
     * Holds either a fixed status-100 message or the spanned account tip built by showAccountTip.
     */
    private SuitableFontTextView unbindTitleView;
    private SuitableFontTextView nickNameView;
    private SuitableFontTextView accountView;
    private SuitableFontTextView regTimeView;
    private CircleNetworkImageView avatarView;
    private NearButton loginButton;
    private Button registerButton;
    private AccountLoginHeadView headView;
    private ThirdAccountViewModel accountViewModel;
    private ThirdLoginViewModel loginViewModel;

    /**
     * These defaults stay in place when the status is neither 100 nor 303, so the views show empty
     * text and createTime 0 formats as the epoch year (1970 in UTC).
     */
    String userName = "";
    String accountName = "";
    Long createTime = 0L;
    String avatarUrl = "";

    /**
     * On success the data is cast to LoginResult and handed to the view model without a null
     * check; an error shows its message, and any other status is ignored.
     */
    private final Observer<Resource<BindMobileAndLoginBean.Response>> loginObserver = resource -> {
        if (Resource.isSuccess(resource.status)) {
            accountViewModel.returnLoginResult(hostActivity, (LoginResult) resource.data);
        } else if(Resource.isError(resource.status)) {
            toast(resource.message);
        }
    };

    private void initViews() {
        headView = rootView.findViewById(R.id.third_head_view);
        unbindTitleView = rootView.findViewById(R.id.tv_unbind_account_title);
        nickNameView = rootView.findViewById(R.id.tv_nick_name);
        accountView = rootView.findViewById(R.id.tv_account);
        regTimeView = rootView.findViewById(R.id.tv_reg_time);
        avatarView = rootView.findViewById(R.id.user_avatar_img);
        loginButton = rootView.findViewById(R.id.btn_login);
        registerButton = rootView.findViewById(R.id.btn_register);
    }

    private void onBackClicked(View view) {
        hostActivity.onBackPressed();
    }

    @Override
    public int getContentResource() {
        return R.layout.fragment_third_confirm_identity;
    }

    /**
     * Registration happens in onCreate and is undone in onDestroy, so events arrive for the
     * fragment's whole life, including while it has no view.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "ThirdConfirmIdentityFragment", getArguments());
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "ThirdConfirmIdentityFragment");
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Views are bound before the view models are fetched, and both must be ready before
     * setListeners and initData, which use them directly.
     */
    @Override
    protected void initPage() {
        super.initPage();
        TraceReporter.tracker.report(AccountRegisteredTrace.page(FoldUtils.getTraceId()));

        initViews();
        accountViewModel = ViewModelProviders.of(requireActivity(), new ThirdAccountViewModel.Factory()).get(ThirdAccountViewModel.class);
        loginViewModel = ViewModelProviders.of(requireActivity(), new ThirdAccountViewModel.Factory()).get(ThirdLoginViewModel.class);

        setListeners();
        initData();
    }

    /**
     * Builds the bold, coloured account tip. In right-to-left locales the values are
     * Unicode-wrapped first, so the search strings must be the wrapped forms.
     */
    private void showAccountTip(AccountInfo accountInfo) {
        String nickNameAccount = accountInfo.nickName;
        String accountNameAccount = accountInfo.getAccount();
        String finalText = "";
        // The direction comes from the default locale, not from the view's resolved layout
        // direction.
        boolean isRtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
        if (accountInfo.hasNickName()) {
            // Wrapping only happens when both values are non-empty; otherwise the unwrapped
            // strings are used as they are.
            if (isRtl && !TextUtils.isEmpty(nickNameAccount) && !TextUtils.isEmpty(accountNameAccount)) {
                String accountNameAccountRTL = BidiFormatter.getInstance().unicodeWrap(accountNameAccount);
                String nickNameAccountRTL = BidiFormatter.getInstance().unicodeWrap(nickNameAccount);
                // The wrapped values replace the originals. The span lookups below search for
                // these wrapped strings.
                nickNameAccount = nickNameAccountRTL;
                accountNameAccount = accountNameAccountRTL;
            }
            finalText = String.format(getString(R.string.third_login_replace_bind_account_tips), nickNameAccount, accountNameAccount);
            int nickIndex = finalText.lastIndexOf(nickNameAccount);
            // A missing nickname is clamped to index 0 so the span start is non-negative; the
            // account index is not clamped.
            nickIndex = nickIndex < 0 ? 0 : nickIndex;
            int accountIndex = finalText.lastIndexOf(accountNameAccount);
            int nickLength = nickNameAccount.length();
            int accountLength = accountNameAccount.length();
            SpannableString builder = new SpannableString(finalText);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
                            ContextCompat.getColor(
                                    requireContext(),
                                    R.color.black));
            StyleSpan boldSpan = new StyleSpan(android.graphics.Typeface.BOLD);
            // One bold span runs from the nickname's start to the account's end, including any
            // template text between them. For example, "Ann, ann@x" gives nickIndex 0,
            // accountIndex 5 and length 5, so bold covers 0..10.
            builder.setSpan(boldSpan, nickIndex, accountIndex + accountLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(foregroundColorSpan, nickIndex,  nickIndex + nickLength,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // This is the same span object as the line above, and on a Spannable a second setSpan
            // moves an attached span, so the colour ends up spanning nickIndex to the account's
            // end.
            builder.setSpan(foregroundColorSpan, nickIndex,  accountIndex + accountLength ,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            unbindTitleView.setText(builder);
        } else {
            // Without a nickname, the account is wrapped in right-to-left locales even when it is
            // empty.
            if (isRtl) {
                accountNameAccount = BidiFormatter.getInstance().unicodeWrap(accountNameAccount);
            }
            finalText = getString(R.string.ac_ui_email_has_bean_regs_long_tips, accountNameAccount);
            int accountIndex = finalText.lastIndexOf(accountNameAccount);
            int accountLength = accountNameAccount.length();
            SpannableString builder = new SpannableString(finalText);
            builder.setSpan(new ForegroundColorSpan(
                            ContextCompat.getColor(
                                    requireContext(),
                                    R.color.black)),
                    accountIndex,
                    accountIndex + accountLength,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            unbindTitleView.setText(builder);
        }
    }

    /**
     * The header title set first is overwritten by updateViewsByStatus when the status is 100.
     */
    private void initData() {
        // init title
        headView.setTitle(getString(R.string.third_login_comfirm_identity_info));

        // For status 100 and 303, the error data must be present (requireNonNull throws
        // otherwise), and createTime must be a numeric string, since Long.parseLong throws
        // NumberFormatException on anything else.
        if (LoginStatusHolder.getStatus() == 100) {
            BindMobileAndLoginBean.ErrorData errorData = accountViewModel.getBindMobileError().getValue();
            Objects.requireNonNull(errorData);
            userName = errorData.userName;
            accountName = errorData.accountName;
            createTime = Long.parseLong(errorData.createTime);
            avatarUrl = errorData.avatarUrl;
        } else if (LoginStatusHolder.getStatus() == 303){
            CheckValidateCodeAndUserstatusBean.ErrorData errorData = accountViewModel.getValidateCodeError();
            Objects.requireNonNull(errorData);
            userName = errorData.userName;
            accountName = errorData.accountName;
            // The validate-code error is fetched again for these fields instead of reusing the
            // local variable; both reads go to the same getter.
            createTime = Long.parseLong(accountViewModel.getValidateCodeError().createTime);
            avatarUrl = accountViewModel.getValidateCodeError().avatarUrl;
        }

        // Runs after the fields are filled but reads only the status and the session state, not
        // those fields.
        updateViewsByStatus();

        nickNameView.setText(userName);
        accountView.setText(accountName);

        // createTime is taken as epoch milliseconds and only its year is shown, followed by the
        // localized year label. For example, 1600000000000 formats as "2020".
        Date date = new Date(createTime);
        if (createTime != null) {
            SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
            StringBuilder timeSb = new StringBuilder();
            timeSb.append(yearFormat.format(date)).append(getString(R.string.ac_ui_date_set_label_year));
            regTimeView.setText(timeSb);
        }

        // An empty avatar URL leaves the layout's default image in place; otherwise the image
        // loads with 11dp converted to pixels and the default avatar as placeholder.
        if (!TextUtils.isEmpty(avatarUrl)) {
            avatarView.setImageUrl(avatarUrl, DisplayUtils.dip2px(getContext(), 11f), R.drawable.ac_ui_icon_avatar_default, true);
        }
    }

    /**
     * Status 100 sets fixed bind-related texts on the title, header and buttons. Every other
     * status only relabels the login button and shows the account tip, which is skipped when there
     * is no session state.
     */
    private void updateViewsByStatus() {
        if(LoginStatusHolder.getStatus() == 100) {
            unbindTitleView.setText(com.platform.usercenter.account.R.string.ac_ui_google_bind_telephone_repeat);
            registerButton.setText(com.platform.usercenter.account.R.string.ac_ui_google_login_bind_other_telephone);
            headView.setTitle(getString(com.platform.usercenter.account.R.string.ac_ui_activity_bind_mobile_title_bind));
            loginButton.setText(getString(com.platform.usercenter.account.R.string.ac_ui_google_login_continue_bind));
        } else {
            loginButton.setText(getString(com.platform.usercenter.account.R.string.ac_ui_is_me_account_goto_login));

            AccountInfo accountInfo = accountViewModel.getSessionState();
            if (accountInfo != null) {
                showAccountTip(accountInfo);
            }
        }
    }

    private void setListeners() {
        headView.getBackView().setOnClickListener(this::onBackClicked);

        ClickUtil.setNoDoubleClick(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The status is written before replaceFragment, so the next fragment reads 304.
                // The status-100 branch starts a new bindMobileAndLogin observation on each click.
                if (LoginStatusHolder.getStatus() == 100) {
                    TraceReporter.tracker.report(BindAccountTrace.logBtn(FoldUtils.getTraceId()));
                   loginViewModel.bindMobileAndLogin(true).observe(getViewLifecycleOwner(), loginObserver);
                } else if(LoginStatusHolder.getStatus() == 303) {
                   LoginStatusHolder.setStatus(304);
                   replaceFragment(new ThirdCheckPwdFragment());
                }
                // Reported on every click whatever the status, after any status-specific trace
                // above.
                TraceReporter.tracker.report(AccountRegisteredTrace.logBtn(FoldUtils.getTraceId()));
            }
        }, loginButton);

        ClickUtil.setNoDoubleClick(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                TraceReporter.tracker.report(BindAccountTrace.regBtn(FoldUtils.getTraceId()));
                // At status 100 the status is left unchanged when moving to
                // ThirdAccountBindFragment; at 303 it becomes 305 before either exit path.
                if(LoginStatusHolder.getStatus() == 100) {
                    replaceFragment(new ThirdAccountBindFragment());
                } else if(LoginStatusHolder.getStatus() == 303) {
                    LoginStatusHolder.setStatus(305);
                    // In half-screen mode, the half-login flag, a register status and the current
                    // process token go back to the calling activity as an OK result, and the
                    // activity finishes instead of navigating within it.
                    if(accountViewModel.getSessionState() != null && TextUtils.equals("HALF_SCREEN", accountViewModel.getSessionState().screenMode)) {
                        Logger2.info(TAG, "half screen second");
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("key_halfLogin", accountViewModel.isInitialized);
                        bundle.putString("key_register_status", "third_need_register");
                        bundle.putString("processToken", accountViewModel.processToken);
                        requireActivity().setResult(Activity.RESULT_OK, new Intent().putExtras(bundle));
                        requireActivity().finish();
                    } else {
                        replaceFragment(new ThirdCountryRegionPassFragment());
                    }
                }
                TraceReporter.tracker.report(AccountRegisteredTrace.regBtn(FoldUtils.getTraceId()));
            }
        }, registerButton);
    }


    /**
     * Delivered on the main thread for any Bundle posted to the default EventBus. Only a
     * "key_register" value equal to "finishThirdActivity" (ignoring case) finishes the activity,
     * and a missing key defaults to "" and is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void thirdNeedRegisterResult(Bundle bundle) {
        Logger2.debug(TAG, "registerResult: " + bundle);
        if("finishThirdActivity".equalsIgnoreCase(bundle.getString("key_register",""))) {
            requireActivity().finish();
        }
    }

    /**
     * As with the other overrides, each lifecycle step is reported to FragmentInjector under the
     * same labels before super runs.
     */
    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "ThirdConfirmIdentityFragment");
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "ThirdConfirmIdentityFragment");
        return super.onCreateView(inflater, group, bundle);
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "ThirdConfirmIdentityFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "ThirdConfirmIdentityFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "ThirdConfirmIdentityFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "ThirdConfirmIdentityFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "ThirdConfirmIdentityFragment");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "ThirdConfirmIdentityFragment");
        super.onViewCreated(view, bundle);
    }

}
