/*
 * Local login config for the SCAN type: supplies the label string and icon resources, always
 * reports itself as supported, and opens ScanLoginFragment as its main screen.
 */
package com.jalrovik.scanlogin;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.jalrovik.signin.scan.ScanLoginFragment;
import com.heytap.usercenter.R;
import com.platform.account.sign.config.bean.ILoginRegisterLocalConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;

public final class ScanLoginLocalConfig implements ILoginRegisterLocalConfig {

    @Override
    public String loginRegisterTypeId() {
        return LoginRegisterTypeId.SCAN.getType();
    }

    @Override
    public int getSecondTextString() {
        return R.string.ac_string_ui_scan;
    }

    @Override
    public int getSecondLoginIcon() {
        return R.drawable.ac_component_scan;
    }

    @Override
    public boolean isLocalSupport(Context context) {
        // No device or context check is made; the context argument is ignored.
        return true;
    }

    @Override
    public Class<? extends Fragment> getMainFragment(String type) {
        // The type argument is ignored; every type yields the same fragment.
        return ScanLoginFragment.class;
    }
}
