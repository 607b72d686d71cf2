/*
 * Runs the upward-SMS verification screen for both login and registration. When the view is
 * created it shows a loading animation and asks SmsUpLoginViewModel for a random code and a
 * destination number for the phone passed in the arguments. A response fills the content page with
 * the code as the SMS body and the number as the addressee, while a null response switches to a
 * retry error view. The send button hands both texts to a messaging app, and the "sent" link
 * starts the process chain with the code on screen. A shared state observer opens a failure dialog
 * for one server error code.
 */
package com.platform.account.sign.login.sms.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.garberex.appcompat.button.COUIButton;
import com.jalrovik.button.ButtonStateHelper;
import com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout;
import com.garberex.appcompat.cardlist.COUICardListHelper;
import com.garberex.appcompat.emptyview.COUIEmptyStateView;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.AcScreenUtils;
import com.platform.account.base.utils.os.PhoneAndEmailUtils;
import com.platform.account.base.utils.ui.AccountSaveStateDialogController;
import com.platform.account.base.utils.ui.NoDoubleClickListener;
import com.platform.account.base.widget.AcToolbarContentLayout;
import com.platform.account.sign.R;
import com.platform.account.sign.chain.LoginRegisterProcessChainMgr;
import com.platform.account.sign.chain.component.LoginRegisterProcessChain;
import com.platform.account.sign.chain.component.bean.LoginRegisterStartParam;
import com.platform.account.sign.common.bean.AccountLoginRegisterState;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.common.fragment.AccountBaseTraceFragment;
import com.platform.account.sign.common.log.AcLGLogger;
import com.platform.account.sign.common.viewmodel.LoginRegisterGlobalViewModel;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.config.viewmodel.LoginRegisterConfigViewModel;
import com.platform.account.sign.dialog.AccountSignDialogHelper;
import com.platform.account.sign.login.sms.bean.AcSmsUpVerifyLoginContent;
import com.platform.account.sign.login.sms.viewmodel.SmsUpLoginViewModel;

/**
 * The fragment-scoped SmsUpLoginViewModel owns the code request. The activity-scoped global view
 * model supplies source info and the shared login/register state LiveData.
 */
public class AccountSmsUpVerifyFragment extends AccountBaseTraceFragment {
    /**
     * Argument keys read in onViewCreated. The calling code prefixes the displayed masked number
     * and becomes the start param's countryCallingCode.
     */
    public static final String EXTRA_CALLING_CODE_KEY = "EXTRA_CALLING_CODE_KEY";

    private static final String TAG = "AccountSmsUpVerifyFragment";
    /**
     * Registered with the single agent below in initDialog. The agent builds its dialog only when
     * showDialog is called.
     */
    private AccountSaveStateDialogController mSaveStateDialogController;
    private AccountSaveStateDialogController.SaveStateDialogAgent mAccountAgreementDialogAgent;

    public static final String EXTRA_PHONE_NUMBER_KEY = "EXTRA_PHONE_NUMBER_KEY";
    /**
     * Both stay null when the fragment has no arguments, and are then passed through to the code
     * request and the start param as null.
     */
    private String mCountryCode;
    private String mPhoneNumber;

    private SmsUpLoginViewModel mSmsUpLoginViewModel;

    private LoginRegisterConfigViewModel mConfigViewModel;

    private LoginRegisterGlobalViewModel mLoginRegisterGlobalViewModel;

    /**
     * Built once in onCreate as a login or register chain and started only from tryLogin.
     */
    private LoginRegisterProcessChain mLoginRegisterProcessChain;

    private COUIToolbar mToolbar;
    private AcToolbarContentLayout mToolbarContentLayout;

    private TextView mTvBindPhoneTips;

    private TextView mTvSmsContent;
    private TextView mTvAddressee;

    private COUIButton mBtnSendSms;

    private TextView mTvSmsSendSuccessfully;

    /**
     * Created in initView. onConfigurationChanged forwards configuration changes to it, and
     * onDestroyView releases it.
     */
    private ButtonStateHelper mSendSmsBtnWrap;

    private COUIEmptyStateView mEmptyStateView;

    private View mContentPage;

    private COUICardListSelectedItemLayout mCardEditSms;

    private COUICardListSelectedItemLayout mCardAddressee;


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mSendSmsBtnWrap.onConfigurationChanged(newConfig);
    }

    @Override
    protected boolean needTraceOnBackPressed() {
        // Returning true asks the base trace fragment to trace back presses on this screen.
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewModelProviders.of(this) scopes the code request to this fragment. The global view
        // model is scoped to the activity, so every fragment of that activity sees the same
        // instance.
        mSmsUpLoginViewModel = ViewModelProviders.of(this).get(SmsUpLoginViewModel.class);
        mLoginRegisterGlobalViewModel = ViewModelProviders.of(requireActivity()).get(LoginRegisterGlobalViewModel.class);
        mConfigViewModel = LoginRegisterConfigViewModel.createByLogin(requireActivity());

        // Both branches use the SMS_UP type and an empty fourth argument. tryLogin passes the same
        // type id and the same isLogin flag in its start param.
        if (mConfigViewModel.isLogin()) {
            mLoginRegisterProcessChain = LoginRegisterProcessChainMgr.getInstance()
                    .createLoginChain(this,
                            mSmsUpLoginViewModel,
                            LoginRegisterTypeId.SMS_UP.getType(),
                            "");
        } else {
            mLoginRegisterProcessChain = LoginRegisterProcessChainMgr.getInstance()
                    .createRegisterChain(this,
                            mSmsUpLoginViewModel,
                            LoginRegisterTypeId.SMS_UP.getType(),
                            "");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ac_layout_fragment_signin_sms_up_verify, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The helper belongs to the destroyed view, and the next initView creates a new one.
        mSendSmsBtnWrap.release();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initDialog();
        // Arguments are read after the views exist but before the observers and the first request,
        // which use these fields.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mCountryCode = bundle.getString(EXTRA_CALLING_CODE_KEY);
            mPhoneNumber = bundle.getString(EXTRA_PHONE_NUMBER_KEY);
        }
        // Observing with the view lifecycle owner stops callbacks after onDestroyView. It also
        // avoids stacking observers when the view is recreated.
        mSmsUpLoginViewModel.getSmsRandCodeLiveData().observe(getViewLifecycleOwner(), response -> {
            if (response == null) {
                AcLGLogger.e(TAG, mLoginRegisterGlobalViewModel.getSourceInfo(), "getSmsRandCodeResponse observe but result = null");
                showErrorView();
            } else {
                // response.randCode becomes the SMS body and response.number becomes the
                // addressee, while the masked tip uses the argument phone number.
                setData(mCountryCode, mPhoneNumber, response.randCode, response.number);
            }
        });
        mLoginRegisterGlobalViewModel.getLoginRegisterStateLiveData().observe(getViewLifecycleOwner(), new Observer<AccountLoginRegisterState>() {
            @Override
            public void onChanged(AccountLoginRegisterState accountLoginRegisterState) {
                // Only a finished, unsuccessful result whose server error code is exactly 200006
                // opens the dialog. Success and every other failure are ignored here.
                if (accountLoginRegisterState.isFinish()) {
                    if (!accountLoginRegisterState.getLoginRegisterResult().isSuccess()) {
                        if (accountLoginRegisterState.getLoginRegisterResult().getLoginRegisterChainError().getServerErrorCode() == 200006) {
                            mAccountAgreementDialogAgent.showDialog();
                        }
                    }
                }
            }
        });
        // Loading is shown before the request, so the content page stays hidden until the observer
        // calls setData or showErrorView.
        showLoadingView();
        mSmsUpLoginViewModel.getSmsRandCode(mLoginRegisterGlobalViewModel.getSourceInfo(), mCountryCode, mPhoneNumber);
    }

    private void initView(@NonNull final View view) {
        findView(view);
        initToolbar();

        COUICardListHelper.setItemCardBackground(mCardEditSms, 1);
        COUICardListHelper.setItemCardBackground(mCardAddressee, 3);

        com.platform.usercenter.utils.NearTextViewCompatUtil.setPressRippleDrawable(mTvSmsSendSuccessfully);

        // The addressee text becomes the smsto URI, so "12345" gives "smsto:12345", and the code
        // goes in the "sms_body" extra. If startActivity throws, for example because no app
        // handles ACTION_SENDTO, the exception is only logged and the tap has no visible effect.
        mBtnSendSms.setOnClickListener(v -> {
            try {
                Uri uri = Uri.parse("smsto:" + mTvAddressee.getText().toString());// 电话号码
                Intent smsIntent = new Intent(Intent.ACTION_SENDTO, uri);
                smsIntent.putExtra("sms_body", mTvSmsContent.getText().toString());

                startActivity(smsIntent);

            } catch (Exception e) {
                AccountLogUtil.e(TAG, "no sms");
            }
        });

        mSendSmsBtnWrap = new ButtonStateHelper(mBtnSendSms, 0);

        // Tapping "sent" only starts the chain. It does not check whether the SMS was actually
        // sent.
        mTvSmsSendSuccessfully.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                tryLogin();
            }
        });
    }

    private void initDialog() {
        mSaveStateDialogController = new AccountSaveStateDialogController(TAG, this);

        // The agent's key is TAG + "#AccountAgreementDialog". Its factory shows the
        // send-verify-fail dialog with the same "code masked-number" text as the tips line, and
        // the dialog button's listener does nothing.
        mAccountAgreementDialogAgent = new AccountSaveStateDialogController.SaveStateDialogAgent(TAG + "#AccountAgreementDialog",
                args -> {
                return AccountSignDialogHelper.showSendSmsVerifyFailDialog(requireContext(),
                        mCountryCode + " " + PhoneAndEmailUtils.maskMobile(mPhoneNumber),
                        (dialog, which) -> {
                        });
                });

        mSaveStateDialogController.registerSaveStateDialog(mAccountAgreementDialogAgent);
    }

    private void findView(View view) {
        mToolbarContentLayout = view.findViewById(R.id.toolbar_content_layout);
        // The toolbar comes from the content layout rather than from a view id, so
        // toolbar_content_layout must exist in the layout.
        mToolbar = mToolbarContentLayout.getToolBar();
        mContentPage = view.findViewById(R.id.content_page);
        mTvBindPhoneTips = view.findViewById(R.id.tv_bind_phone_tips);
        mCardEditSms = view.findViewById(R.id.card_edit_sms);
        mTvSmsContent = view.findViewById(R.id.tv_sms_content);
        mCardAddressee = view.findViewById(R.id.card_addressee);
        mTvAddressee = view.findViewById(R.id.tv_addressee);
        mBtnSendSms = view.findViewById(R.id.btn_send_sms);
        mTvSmsSendSuccessfully = view.findViewById(R.id.tv_sms_send_successfully);
        mEmptyStateView = view.findViewById(R.id.empty_state_view);
    }


    private void initToolbar() {
        mToolbar.setTitle(R.string.ac_string_ui_upward_msg_verify_label);
        mToolbar.setNavigationIcon(R.drawable.coui_back_arrow);
        mToolbar.setNavigationOnClickListener(v -> requireActivity().onBackPressed());
    }

    private void setData(String countryCode, String phoneNumber, String randCode, String addressee) {
        Context context = requireContext();
        // Swaps from the loading or error state to the content page.
        mEmptyStateView.setVisibility(View.GONE);
        mContentPage.setVisibility(View.VISIBLE);
        mTvSmsContent.setText(randCode);
        mTvAddressee.setText(addressee);

        String maskPhoneNumber = countryCode + " " + PhoneAndEmailUtils.maskMobile(phoneNumber);
        // isWrap is true only when the screen is neither middle nor large.
        boolean isWrap = !AcScreenUtils.isMiddleScreen(context) && !AcScreenUtils.isLargeScreen(context);

        String displayPhoneNumber = maskPhoneNumber;
        if (isWrap) {
            // 小屏换行展示
            displayPhoneNumber = "\n" + maskPhoneNumber;
        }

        // The tips string may contain the newline prefix, but the highlight search below uses
        // maskPhoneNumber without it, so only the number itself gets styled.
        String tips = getString(R.string.ac_string_send_sms_tips, displayPhoneNumber);


        // hightLight

        SpannableString spannableString = new SpannableString(tips);
        // Say tips is "...\n+1 123****89" and maskPhoneNumber is "+1 123****89" (12 chars) found
        // at index 20. The span then covers 20 to 32 and leaves the newline at 19 unstyled.
        int start = tips.indexOf(maskPhoneNumber);
        // indexOf returns -1 if the formatted string lacks the number. In that case the tip is set
        // with no highlight.
        if (start != -1) {
            int end = start + maskPhoneNumber.length();
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge from inheriting the
            // button text appearance.
            spannableString.setSpan(
                    new TextAppearanceSpan(context, R.style.couiTextAppearanceButton),
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        mTvBindPhoneTips.setText(spannableString);

    }

    private void showErrorView() {
        // Any running loading animation is cancelled before the size and file change to the
        // no-network animation.
        mEmptyStateView.cancelAnimation();

        mEmptyStateView.setAnimWidth(getResources().getDimensionPixelSize(R.dimen.coui_component_empty_anim_view_width_normal));
        mEmptyStateView.setAnimHeight(getResources().getDimensionPixelSize(R.dimen.coui_component_empty_anim_view_height_normal));

        // Night mode selects the dark asset, otherwise the light one.
        if (com.heytap.nearx.uikit.utils.NearDarkModeUtil.isNightMode(requireContext())) {
            mEmptyStateView.setAnimFileName("ac_assets_common_anima_no_network_dark.json");
        } else {
            mEmptyStateView.setAnimFileName("ac_assets_common_anima_no_network_light.json");
        }
        mEmptyStateView.setTitleText(R.string.ac_string_page_load_failed);
        mEmptyStateView.setSubtitle(R.string.ac_string_please_try_reloading);
        mEmptyStateView.setActionText(getString(R.string.ac_string_diff_remind_retry));
        // Retry repeats the same request, and its result arrives through the observer registered
        // in onViewCreated.
        mEmptyStateView.setOnButtonClickListener(v -> mSmsUpLoginViewModel.getSmsRandCode(mLoginRegisterGlobalViewModel.getSourceInfo(), mCountryCode, mPhoneNumber));
        mEmptyStateView.playAnimation();
        mEmptyStateView.setVisibility(View.VISIBLE);
        mContentPage.setVisibility(View.GONE);
    }

    private void showLoadingView() {
        mEmptyStateView.cancelAnimation();

        // The loading animation is square, so one dimension sets both width and height.
        int loadingSize = getResources().getDimensionPixelSize(R.dimen.ac_dimen_common_26_dp);
        mEmptyStateView.setAnimWidth(loadingSize);
        mEmptyStateView.setAnimHeight(loadingSize);

        if (com.heytap.nearx.uikit.utils.NearDarkModeUtil.isNightMode(requireContext())) {
            mEmptyStateView.setAnimFileName("ac_assets_common_anima_loading_night.json");
        } else {
            mEmptyStateView.setAnimFileName("ac_assets_common_anima_loading_light.json");
        }
        mEmptyStateView.playAnimation();
        mEmptyStateView.setVisibility(View.VISIBLE);
        mContentPage.setVisibility(View.GONE);
    }


    /**
     * Builds the start param and runs the chain. Nothing is returned, and the only reaction to a
     * result in this fragment is the state observer in onViewCreated.
     */
    private void tryLogin() {
        LoginRegisterSourceInfo loginRegisterSourceInfo = mLoginRegisterGlobalViewModel.getSourceInfo();
        LoginRegisterStartParam loginRegisterStartParam = new LoginRegisterStartParam(mConfigViewModel.isLogin(),
                loginRegisterSourceInfo,
                LoginRegisterTypeId.SMS_UP.getType(),
                "");
        // The raw argument phone number, not the masked display form, is sent as the account id.
        loginRegisterStartParam.setAccountId(mPhoneNumber);
        loginRegisterStartParam.setCountryCallingCode(mCountryCode);
        // The code is read back from the TextView, so it is the randCode from the latest response
        // that setData showed.
        loginRegisterStartParam.setValidContent(new AcSmsUpVerifyLoginContent(mTvSmsContent.getText().toString()));

        mLoginRegisterProcessChain.start(loginRegisterStartParam);
    }
}
