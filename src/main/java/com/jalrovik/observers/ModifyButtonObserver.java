package com.jalrovik.observers;

import androidx.lifecycle.Observer;

import com.garberex.appcompat.button.COUIButton;
import com.heytap.usercenter.R;
import com.jalrovik.log.Logger2;
import com.platform.account.db.userinfo.table.AcUserInfo;

/**
 * Labels the password button of the login record detail page from the signed-in user's profile:
 * an account without a login password (empty status) is offered to set one, any other account to
 * modify it. The click handler reads the same status to open the matching page.
 */
public final class ModifyButtonObserver implements Observer<AcUserInfo> {
    public final COUIButton button;

    public ModifyButtonObserver(COUIButton button) {
        this.button = button;
    }

    @Override
    public void onChanged(AcUserInfo userInfo) {
        // Without a profile the label from the layout stays.
        if (userInfo == null) {
            Logger2.warn("AcLoginRecordDetailActivity", "user info is null, keep button text");
            return;
        }
        button.setText("".equals(userInfo.getStatus())
                ? R.string.ac_string_userinfo_activity_set_loginpwd_title
                : R.string.ac_string_userinfo_title_modify_pwd);
    }
}
