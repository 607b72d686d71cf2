/*
 * Supplies the scan-code login entry to the login/register configuration. It always reports itself
 * as supported and identifies itself with the SCAN type id. It maps to AccountScanLoginFragment
 * whatever title JSON is passed, and gives the icon and label resources for its secondary entry.
 */
package com.platform.account.sign.login.scan.bean;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.platform.account.sign.R;
import com.platform.account.sign.config.bean.ILoginRegisterLocalConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.login.scan.fragment.AccountScanLoginFragment;

/**
 * 扫码登录页本地配置
 */
public class ScanLoginLocalConfig implements ILoginRegisterLocalConfig {

    @Override
    public boolean isLocalSupport(Context context) {
        return true;
    }

    @Override
    public String loginRegisterTypeId() {
        return LoginRegisterTypeId.SCAN.getType();
    }

    @Override
    public Class<? extends Fragment> getMainFragment(String loginRegisterTitleInfoJSON) {
        return AccountScanLoginFragment.class;
    }

    @Override
    public int getSecondLoginIcon() {
        return R.drawable.ac_component_scan;
    }

    @Override
    public int getSecondTextString() {
        return R.string.ac_string_ui_scan;
    }
}
