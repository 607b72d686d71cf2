package com.jalrovik.injection;

import com.platform.usercenter.family.ui.FamilyShareActivity;
import com.platform.usercenter.family.ui.FamilyShareHomeFragment;
import com.platform.usercenter.family.ui.FamilyShareInviteListFragment;
import com.platform.usercenter.family.ui.FamilyShareMemberInfoFragment;
import com.platform.usercenter.family.ui.FamilyShareMembersFragment;
import com.platform.usercenter.family.ui.FamilyShareSendInviteFragment;
import com.platform.usercenter.family.ui.FamilyShareStartGuideFragment;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

/**
 * The family-share screens that inject themselves through {@link FamilyShareInjector}.
 */
@Module
public abstract class FamilyShareUiModule {

    @ContributesAndroidInjector
    abstract FamilyShareStartGuideFragment startGuideFragment();

    @ContributesAndroidInjector
    abstract FamilyShareMembersFragment membersFragment();

    @ContributesAndroidInjector
    abstract FamilyShareMemberInfoFragment memberInfoFragment();

    @ContributesAndroidInjector
    abstract FamilyShareMemberInfoFragment.FamilyShareShowMemberInfoFragment showMemberInfoFragment();

    @ContributesAndroidInjector
    abstract FamilyShareSendInviteFragment sendInviteFragment();

    @ContributesAndroidInjector
    abstract FamilyShareHomeFragment homeFragment();

    @ContributesAndroidInjector
    abstract FamilyShareInviteListFragment inviteListFragment();

    @ContributesAndroidInjector
    abstract FamilyShareInviteListFragment.FamilyShareShowInviteListFragment showInviteListFragment();

    @ContributesAndroidInjector
    abstract FamilyShareActivity familyShareActivity();
}
