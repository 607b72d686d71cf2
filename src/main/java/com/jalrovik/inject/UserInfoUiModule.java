package com.jalrovik.inject;

import com.platform.usercenter.dialog.ModifyFullNameFragment;
import com.platform.usercenter.dialog.ModifyNickNameFragment;
import com.platform.usercenter.dialog.SelectDateFragment;
import com.platform.usercenter.dialog.SelectGenderFragment;
import com.platform.usercenter.dialog.SelectPictureActivity;
import com.platform.usercenter.dialog.SelectPictureFragment;
import com.platform.usercenter.dialog.UnbindFragment;
import com.platform.usercenter.ui.SecurityCenterFragment;
import com.platform.usercenter.ui.SettingUserInfoEntranceFragment;
import com.platform.usercenter.ui.UserSettingFragment;
import com.platform.usercenter.ui.UserSettingGuideActivity;
import com.platform.usercenter.ui.empty.DispatchActionFragment;
import com.platform.usercenter.ui.modifyname.ModifyNameActivity;
import com.platform.usercenter.ui.modifypwd.ModifyPwdActivity;
import com.platform.usercenter.ui.modifypwd.ModifyPwdFragment;
import com.platform.usercenter.ui.modifypwd.ModifySuccessFragment;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

/**
 * The screens that inject themselves through {@link AutoInjector} (the BaseUserInfoInject* bases).
 */
@Module
public abstract class UserInfoUiModule {

    @ContributesAndroidInjector
    abstract ModifyNameActivity modifyNameActivity();

    @ContributesAndroidInjector
    abstract ModifyNickNameFragment modifyNickNameFragment();

    @ContributesAndroidInjector
    abstract ModifyFullNameFragment modifyFullNameFragment();

    @ContributesAndroidInjector
    abstract SelectDateFragment selectDateFragment();

    @ContributesAndroidInjector
    abstract SelectGenderFragment selectGenderFragment();

    @ContributesAndroidInjector
    abstract SelectPictureFragment selectPictureFragment();

    @ContributesAndroidInjector
    abstract UnbindFragment unbindFragment();

    @ContributesAndroidInjector
    abstract ModifyPwdActivity modifyPwdActivity();

    @ContributesAndroidInjector
    abstract ModifyPwdFragment modifyPwdFragment();

    @ContributesAndroidInjector
    abstract ModifySuccessFragment modifySuccessFragment();

    @ContributesAndroidInjector
    abstract DispatchActionFragment dispatchActionFragment();

    @ContributesAndroidInjector
    abstract UserSettingFragment userSettingFragment();

    @ContributesAndroidInjector
    abstract SecurityCenterFragment securityCenterFragment();

    @ContributesAndroidInjector
    abstract SettingUserInfoEntranceFragment settingUserInfoEntranceFragment();


    @ContributesAndroidInjector
    abstract SelectPictureActivity selectPictureActivity();

    @ContributesAndroidInjector
    abstract UserSettingGuideActivity userSettingGuideActivity();
}
