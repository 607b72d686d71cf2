/*
 * Runs the verification-code login screen, filling the account field from extras given to
 * setExtraData, from a history record picked in the login-record panel, or from the country code
 * the config view model provides. When the account input is visible, initView subscribes to three
 * LiveData streams of the activity-scoped AcLoginRecordViewModel: the record list toggles the
 * history button, a selected record fills in its masked account, and a clear or other-login choice
 * empties both inputs. A text watcher attached in onResume and removed in onPause drops the
 * selected record once the user edits away from its mask. exportExtraData hands the current
 * account, type and calling code back as a Bundle, and setExtraData must run before initView for
 * its values to prefill the field.
 */
package com.platform.account.sign.login.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.garberex.appcompat.edittext.COUIEditText;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.ui.KeyboardUtils;
import com.platform.account.base.widget.NoMarginCOUICardSingleInputView;
import com.platform.account.base.widget.TextWatcherAdapter;
import com.platform.account.db.record.table.AcLoginRecord;
import com.platform.account.sign.AccountHistoryTrace;
import com.platform.account.sign.R;
import com.platform.account.sign.chain.LoginRegisterProcessChainMgr;
import com.platform.account.sign.chain.component.LoginRegisterProcessChain;
import com.platform.account.sign.common.fragment.AccountBaseVerifyFragment;
import com.platform.account.sign.common.fragment.IExtraFragment;
import com.platform.account.sign.common.viewmodel.LoginRegisterCommViewModel;
import com.platform.account.sign.common.viewmodel.LoginRegisterGlobalViewModel;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.config.viewmodel.LoginRegisterConfigViewModel;
import com.platform.account.sign.login.record.AcLoginRecordViewModel;
import com.platform.account.sign.login.record.bean.AcMatchParameters;
import com.platform.account.sign.login.record.bean.AcSelectOtherBean;
import com.platform.account.sign.util.AcLoginRegisterTvUtil;
import com.platform.account.support.trace.AcTraceManager;

import java.util.List;
import java.util.Objects;

/**
 * 验证码登陆 填写界面
 */
public class AccountVerifyLoginChildFragment extends AccountBaseVerifyFragment implements IExtraFragment {
    private static final String TAG = "AccountVerifyLoginChildFragment";

    /**
     * Filled only by setExtraData and read once in initAccountStyle; the account text is applied
     * only when the stored type id equals the fragment's current mLoginRegisterTypeId.
     */
    private String mExtraAccountInputText, mExtraCountryCallingCode, mExtraLoginRegisterTypeId;

    protected LoginRegisterConfigViewModel mConfigViewModel;
    protected LoginRegisterGlobalViewModel mLoginRegisterGlobalViewModel;
    /**
     * Scoped to the activity, so the record panel opened from here and this fragment share one
     * selection and one record list.
     */
    private AcLoginRecordViewModel mAcLoginRecordViewModel;

    @Override
    protected LoginRegisterProcessChain createLoginRegisterChain(LoginRegisterCommViewModel viewModel, String loginType, String phone) {
        return LoginRegisterProcessChainMgr.getInstance().createLoginChain(this, viewModel, loginType, phone);
    }

    @Override
    protected int getLoggingText() {
        return R.string.ac_string_ui_onekey_login_dialog_ing;
    }

    @Override
    protected int getLoginText() {
        return R.string.ac_string_ui_activity_login_button_login;
    }

    @Override
    protected LoginRegisterConfigViewModel createConfigViewModel() {
        return LoginRegisterConfigViewModel.createByLogin(requireActivity());
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        mConfigViewModel = LoginRegisterConfigViewModel.createByLogin(requireActivity());
        mLoginRegisterGlobalViewModel = ViewModelProviders.of(requireActivity()).get(LoginRegisterGlobalViewModel.class);
        mAcLoginRecordViewModel = ViewModelProviders.of(requireActivity()).get(AcLoginRecordViewModel.class);
        // When the account input is hidden, none of the record observers, prefill or country-code
        // setup below run.
        if (mInputAccount.getVisibility() == View.VISIBLE) {
            //展开手机号历史登录记录列表
            mInputAccount.setLoginRecordClickListener(v ->
                    mAcLoginRecordViewModel.openPanel(AccountVerifyLoginChildFragment.this, getSourceInfo(), new AcMatchParameters(mInputAccount.getInputText(), mLoginRegisterTypeId, mAcLoginRecordViewModel.getHasLoginRecordData())));

            initAccountStyle();
            initCountryCode();

            // Each non-empty emission shows the history button and uploads another switch-account
            // trace, passing "TRUE" or "FALSE" from getHasLoginRecordData.
            mAcLoginRecordViewModel.getLoginRecordListData().observe(getViewLifecycleOwner(), recordList -> {
                if (recordList.isEmpty()) {
                    mInputAccount.hideLoginRecordView();
                } else {
                    mInputAccount.showLoginRecordView();
                    AcTraceManager.getInstance().upload(
                            getSourceInfo(),
                            AccountHistoryTrace.switchAccount(mAcLoginRecordViewModel.getHasLoginRecordData() ? "TRUE" : "FALSE",
                                    mLoginRegisterTypeId));
                }
            });

            //切换登录状态
            mAcLoginRecordViewModel.getSelectLoginData().observe(getViewLifecycleOwner(), acLoginRecord -> {
                // A null selection is ignored, so clearing the selection leaves whatever the
                // fields currently hold.
                if (acLoginRecord != null) {
                    initAccountStyleWithLoginRecord(acLoginRecord);
                }
            });

            mAcLoginRecordViewModel.getSelectOtherLiveData().observe(getViewLifecycleOwner(), bean -> {
                // Clear and other-login choices are handled alike: both inputs are emptied, the
                // account field takes focus and the keyboard opens.
                if (bean.selectClear() || bean.selectOtherLogin()) {
                    mInputAccount.setInputText("");
                    mInputVerificationCode.setInputText("");
                    mInputAccount.getEditText().requestFocus();
                    KeyboardUtils.showSoftInputByActivity(requireActivity());
                }
            });
        }


        // The switch-login/register text gets a fresh login config view model from
        // createConfigViewModel rather than mConfigViewModel.
        AcLoginRegisterTvUtil.initTvRegisterView(view.findViewById(R.id.tv_switch_login_register), createConfigViewModel(), this, getSourceInfo());

    }

    /**
     * Built lazily once and reused, so onResume re-adds the same instance that onPause removed
     * instead of stacking new watchers.
     */
    private TextWatcherAdapter mWatcherMaskAdapter;

    @Override
    public void onPause() {
        super.onPause();
        if (mWatcherMaskAdapter != null) {
            mInputAccount.getEditText().removeTextChangedListener(mWatcherMaskAdapter);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initTextWatch(mInputAccount.getEditText());
    }

    private void initTextWatch(android.widget.EditText editText) {
        if (mWatcherMaskAdapter == null) {
            mWatcherMaskAdapter = new TextWatcherAdapter() {
                @Override
                public void afterTextChanged(Editable s) {
                    // With no record selected, typing has no effect on the selection.
                    AcLoginRecord selectLoginData = mAcLoginRecordViewModel.getSelectLoginData().getValue();
                    if (selectLoginData == null) {
                        return;
                    }
                    // Any text that differs from the selected record's mask counts as leaving that
                    // record; for a mask of 11 characters, deleting one posts a clear bean for the
                    // current type. Filling the field with the record's own mask leaves the two
                    // equal, so choosing a record does not clear it again.
                    if (!s.toString().equals(selectLoginData.getAccountIdMask())) {
                        mAcLoginRecordViewModel.setSelectOtherNeedClearLoginRecord(AcSelectOtherBean.getClearBean(mLoginRegisterTypeId));
                    }
                }
            };
        }
        editText.addTextChangedListener(mWatcherMaskAdapter);
    }


    private void initAccountStyle() {
        // Prefill is skipped when the extras came from another login type, for example an email
        // account handed to a phone-type screen; focus then goes to the code field only when
        // prefilled.
        if (!TextUtils.isEmpty(mExtraAccountInputText) && Objects.equals(mLoginRegisterTypeId, mExtraLoginRegisterTypeId)) {
            mInputAccount.setInputText(mExtraAccountInputText);
            mInputVerificationCode.getEditText().requestFocus();
        }
        // Applied even when the extra is null; initCountryCode runs afterwards and fills an empty
        // calling code, so a code from extras takes precedence.
        mInputAccount.setCountryCallingCode(mExtraCountryCallingCode);

        // The account field takes the focus unless the account was prefilled above, where the
        // verification-code field keeps it.
        mInputAccount.getEditText().setFocusable(true);
        if (TextUtils.isEmpty(mExtraAccountInputText) || !Objects.equals(mLoginRegisterTypeId, mExtraLoginRegisterTypeId)) {
            mInputAccount.getEditText().requestFocus();
        }
        KeyboardUtils.showSoftInputByActivity(requireActivity());
    }

    private void initAccountStyleWithLoginRecord(AcLoginRecord record) {
        if (record == null) {
            return;
        }
        // The record's bind type replaces the current type id, which later drives the clear bean,
        // the record panel match and exportExtraData.
        mLoginRegisterTypeId = record.getBindType();
        String accountId = record.getAccountIdMask();
        // Only email records use account type 2; every other bind type is shown as a phone number
        // with type 4 and the record's own country code.
        if (LoginRegisterTypeId.EMAIL.getType().equals(record.getBindType())) {
            // 邮箱
            mInputAccount.setAccountType(2);
            mInputAccount.setInputText(accountId);
        } else {
            //accountId 已脱敏，最长长度等于脱敏长度

            mInputAccount.setMaxInputPhoneCount(accountId.length());
            // 手机号
            mInputAccount.setAccountType(4);
            mInputAccount.setCountryCallingCode(record.getCountry());
            mInputAccount.setInputText(accountId);
        }

        // The account is already filled from the record, so input moves straight to the
        // verification code.
        mInputVerificationCode.getEditText().setFocusable(true);
        mInputVerificationCode.getEditText().requestFocus();
        KeyboardUtils.showSoftInputByActivity(requireActivity());
    }

    private void initCountryCode() {
        String simCardCountryCode = mConfigViewModel.getCountryCode();
        // Only an empty calling code is replaced, keeping one set from extras.
        if (TextUtils.isEmpty(mInputAccount.getCountryCallingCode())) {
            AccountLogUtil.i(TAG, "countryCodeLiveDate.getValue == " + simCardCountryCode);
            mInputAccount.setCountryCallingCode(simCardCountryCode);
        }
    }

    @Override
    public void setExtraData(Bundle data) {
        // A null bundle leaves previously stored extras unchanged.
        if (data != null) {
            mExtraAccountInputText = data.getString("extra_account_input_text");
            mExtraCountryCallingCode = data.getString("extra_account_country_calling_code");
            mExtraLoginRegisterTypeId = data.getString("extra_login_register_type_id");
        }
    }

    @Override
    public Bundle exportExtraData() {
        // Returns null before the fragment is attached or its input view exists, so callers must
        // handle a missing bundle.
        if (isAdded() && mInputAccount != null) {
            String accountId = mInputAccount.getInputText();
            // The displayed text is only a mask, so a selected record's full account id is
            // exported instead, together with the type id the record set.
            if(mAcLoginRecordViewModel.getSelectLoginData().getValue()!=null){
                //选中记录时使用完整账号
                AcLoginRecord acLoginRecord = mAcLoginRecordViewModel.getSelectLoginData().getValue();
                accountId = acLoginRecord.getAccountId();
            }
            Bundle bundle = new Bundle();
            bundle.putString("extra_login_register_type_id", mLoginRegisterTypeId);
            bundle.putString("extra_account_input_text", accountId);
            String callingCode = mInputAccount.getCountryCallingCode();
            // An empty calling code is left out entirely, so the receiving screen reads null for
            // that key.
            if (!TextUtils.isEmpty(callingCode)) {
                bundle.putString("extra_account_country_calling_code", callingCode);
            }
            return bundle;
        }
        return null;
    }

}
