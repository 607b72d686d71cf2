/*
 * Activity that hosts account-record management. After base setup it sets the management title and
 * shows BiometricSelectAccountFragment by class name. onCreate is final, so subclasses cannot
 * change this setup.
 */
package com.platform.account.sign.login.record;

import android.os.Bundle;

import com.jalrovik.loginrecord.BiometricSelectAccountFragment;
import com.heytap.usercenter.R;
import com.platform.account.support.ui.AcBaseBizActivity;

public class AcManagerAccountActivity extends AcBaseBizActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.ac_string_userinfo_history_manager_login_records);
        setFragment(BiometricSelectAccountFragment.class.getName());
    }
}
