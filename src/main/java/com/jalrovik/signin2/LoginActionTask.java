/*
 * Click handler shared by three sign-in screens. The int given at construction picks what a click
 * does and which fragment type the owner is cast to. Type 0 opens the verify panel of an
 * SmsInputFragment. Type 1 starts biometric login from the selected login record of a
 * BiometricLoginFragment. Any other value changes the valid type of a PwdLoginChildFragment. A
 * mismatched owner and type fails with ClassCastException at click time, not at construction.
 */
package com.jalrovik.signin2;

import com.jalrovik.biometriclogin.BiometricLoginFragment;
import com.jalrovik.log.Logger2;
import com.jalrovik.shield.CloudShieldUtils;
import com.jalrovik.signin.fragment.PwdLoginChildFragment;
import com.jalrovik.signin3.BaseTraceFragment;
import com.jalrovik.ui2.NoDoubleClickListener;
import com.platform.account.db.biometric.tables.AcBiometricBindData;
import com.platform.account.db.record.table.AcLoginRecord;
import com.platform.account.sign.chain.component.bean.LoginRegisterStartParam;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.login.biometric.bean.AcBiometricLoginStartParam;

public final class LoginActionTask extends NoDoubleClickListener {
    public final int type;
    public final BaseTraceFragment owner;

    public LoginActionTask(BaseTraceFragment baseTraceFragment, int i) {
        this.type = i;
        owner = baseTraceFragment;
    }

    @Override
    public final void onDebouncedClick() {
        switch (this.type) {
            case 0:
                SmsInputFragment smsInputFragment = (SmsInputFragment) this.owner;
                // The tag passed here is the one that ValidCodeTimerCallback and
                // SendValidCodeCallback look up later to dismiss the same panel.
                CloudShieldUtils.Companion.showVerifyPanel(smsInputFragment.getChildFragmentManager(),
                        "AccountSmsInputFragment", smsInputFragment.simCard.getCountryCode(), false);
                return;
            case 1:
                BiometricLoginFragment biometricLoginFragment = (BiometricLoginFragment) this.owner;
                LoginRegisterSourceInfo sourceInfo = biometricLoginFragment.biometricViewModel.sourceInfo;
                String type = LoginRegisterTypeId.BIOMETRIC.getType();
                AcLoginRecord loginRecord = biometricLoginFragment.loginRecordViewModel.selectedRecordData.getValue();
                // Without a selected record there is nothing to rebuild bind data from, so the
                // screen shows its load-failed state instead of starting the chain.
                if (loginRecord == null) {
                    Logger2.info("AccountBiometricLoginFragment", "biometric login but biometricBindInfo = null");
                    biometricLoginFragment.showLoadFailed();
                    return;
                }
                // Bind data is rebuilt from the stored record's ssoid, bind type, initialization
                // vector and encrypted data, and the same ssoid is also set as the account id on
                // the start param.
                AcBiometricBindData bindData = new AcBiometricBindData(loginRecord.getSsoid(), loginRecord.getBindType(),
                        loginRecord.getInitializationVector(), loginRecord.getEncryptData());
                LoginRegisterStartParam loginStartParam = new AcBiometricLoginStartParam(true, sourceInfo, type, bindData);
                loginStartParam.setAccountId(loginRecord.getSsoid());
                biometricLoginFragment.biometricController.start(loginStartParam);
                return;
            default:
                PwdLoginChildFragment pwdLoginChildFragment = (PwdLoginChildFragment) this.owner;
                // Password login switches to its other valid type (the "switch valid type" link).
                pwdLoginChildFragment.configViewModel.replaceLoginValidRegisterType(pwdLoginChildFragment.loginSharedViewModel.sourceInfo);
                return;
        }
    }
}
