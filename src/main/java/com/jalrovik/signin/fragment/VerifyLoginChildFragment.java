package com.jalrovik.signin.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.jalrovik.bootguide2.BootObserver;
import com.jalrovik.loginchain2.LoginChainManager;
import com.jalrovik.strings.StringOutlines;
import com.jalrovik.country.CloudCallbackTask;
import com.jalrovik.dispatch.ResultDispatcher;
import com.jalrovik.family.ResultDispatcher2;
import com.jalrovik.loginchain.ChainHelper;
import com.jalrovik.loginrecord.LoginRecordViewModel;
import com.jalrovik.safevalidate.ValidateTextWatcher;
import com.jalrovik.signin3.BaseVerifyFragment;
import com.jalrovik.signin3.SavedStateHolder;
import com.jalrovik.signin4.LoginRegisterGlobalViewModel;
import com.jalrovik.signin4.LoginRegisterViewModel;
import com.jalrovik.accountflow.LoginTipsBinder;
import com.jalrovik.ui2.KeyboardUtils;
import com.heytap.usercenter.R;
import com.platform.account.base.widget.AccountCardSingleInputView;
import com.platform.account.base.widget.NoMarginCOUICardSingleInputView;

import java.util.Objects;

/**
 * Code-verification login page. The account field and record handling exist only when the base
 * class shows the account input.
 */
public class VerifyLoginChildFragment extends BaseVerifyFragment implements SavedStateHolder {
    public String cachedAccount;
    public String cachedCountryCode;
    public String cachedTypeId;
    public String loginTypeId;
    public ValidateTextWatcher inputWatcher;
    public com.jalrovik.loginregister2.LoginRegisterViewModel configViewModel;
    public LoginRecordViewModel recordViewModel;

    /**
     * Same saved layout as the password page, so either page can restore the other's account when
     * the login type matches.
     */
    @Override
    public final Bundle getSavedState() {
        if (isAdded()) {
            AccountCardSingleInputView noMarginCOUICardSingleInputView = this.accountInput;
            if (noMarginCOUICardSingleInputView != null) {
                String inputText = noMarginCOUICardSingleInputView.getInputText();
                String accountId = this.recordViewModel.selectedRecordData.getValue() != null
                        ? this.recordViewModel.selectedRecordData.getValue().getAccountId() : inputText;
                Bundle bundle = new Bundle();
                bundle.putString("extra_login_register_type_id", this.loginTypeId);
                bundle.putString("extra_account_input_text", accountId);
                String countryCallingCode = this.accountInput.getCountryCallingCode();
                if (!TextUtils.isEmpty(countryCallingCode)) {
                    bundle.putString("extra_account_country_calling_code", countryCallingCode);
                }
                return bundle;
            }
        }
        return null;
    }

    @Override
    public final void restoreState(Bundle bundle) {
        this.cachedAccount = bundle.getString("extra_account_input_text");
        this.cachedCountryCode = bundle.getString("extra_account_country_calling_code");
        this.cachedTypeId = bundle.getString("extra_login_register_type_id");
    }

    @Override
    public final void initView(View view) {
        super.initView(view);
        this.configViewModel = com.jalrovik.loginregister2.LoginRegisterViewModel.obtain(requireActivity());
        LoginRegisterGlobalViewModel loginRegisterGlobalViewModel = ViewModelProviders.of(requireActivity(), null).get(LoginRegisterGlobalViewModel.class);
        this.recordViewModel = ViewModelProviders.of(requireActivity(), null).get(LoginRecordViewModel.class);
        // 0 is View.VISIBLE; with a hidden account field none of the record wiring or input
        // restore applies.
        if (this.accountInput.getVisibility() == View.VISIBLE) {
            this.accountInput.setLoginRecordClickListener(new CloudCallbackTask(21, this));
            // Focus goes to the code field when the account is restored; otherwise the account
            // field takes it below.
            if (!TextUtils.isEmpty(this.cachedAccount) && Objects.equals(this.loginTypeId, this.cachedTypeId)) {
                this.accountInput.setInputText(this.cachedAccount);
                this.codeInput.getEditText().requestFocus();
            }
            // Runs even when the account was not restored; an empty code is filled from the config
            // just below.
            this.accountInput.setCountryCallingCode(this.cachedCountryCode);
            this.accountInput.getEditText().setFocusable(true);
            if (TextUtils.isEmpty(this.cachedAccount) || !Objects.equals(this.loginTypeId, this.cachedTypeId)) {
                this.accountInput.getEditText().requestFocus();
            }
            KeyboardUtils.setAlwaysVisibleInput(requireActivity());
            String countryCode = this.configViewModel.getCountryCallingCode();
            if (TextUtils.isEmpty(this.accountInput.getCountryCallingCode())) {
                StringOutlines.logConcat("countryCodeLiveDate.getValue == ", countryCode, "AccountVerifyLoginChildFragment");
                this.accountInput.setCountryCallingCode(countryCode);
            }
            this.recordViewModel.loginRecordListData.observe(getViewLifecycleOwner(), new BootObserver(this, 2));
            this.recordViewModel.selectedRecordData.observe(getViewLifecycleOwner(), new ResultDispatcher(26, this));
            this.recordViewModel.selectOtherEvent.observe(getViewLifecycleOwner(), new ResultDispatcher2(27, this));
        }
        LoginTipsBinder.showRegisterTips((TextView) view.findViewById(R.id.tv_switch_login_register), createViewModel(), this, getSourceInfo());
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (this.inputWatcher != null) {
            this.accountInput.getEditText().removeTextChangedListener(this.inputWatcher);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        TextView editText = this.accountInput.getEditText();
        if (this.inputWatcher == null) {
            // One instance is reused across resumes, so watchers do not pile up; it is removed
            // again on pause.
            this.inputWatcher = new ValidateTextWatcher(1, this);
        }
        editText.addTextChangedListener(this.inputWatcher);
    }

    @Override
    public final com.jalrovik.loginregister2.LoginRegisterViewModel createViewModel() {
        // Returns the activity-scoped instance, the same one initView stores in configViewModel.
        return com.jalrovik.loginregister2.LoginRegisterViewModel.obtain(requireActivity());
    }

    @Override
    public final ChainHelper createLoginRegisterController(LoginRegisterViewModel viewModel, String mainConfigId, String validLoginType) {
        return LoginChainManager.SingletonHolder.instance.createLoginChain(this, viewModel, mainConfigId, validLoginType, null);
    }

    @Override
    public final int getLoginButtonTextRes() {
        // Text shown while a login is running; getIdleButtonTextRes gives the text shown
        // otherwise.
        return R.string.ac_string_ui_onekey_login_dialog_ing;
    }

    @Override
    public final int getIdleButtonTextRes() {
        return R.string.ac_string_ui_activity_login_button_login;
    }
}
