package com.jalrovik.inject;

import com.platform.usercenter.ui.CloudActivity;
import com.platform.usercenter.ui.CloudGuideFragmentHalfScreen;
import com.platform.usercenter.ui.CloudMergeImgFragment;
import com.platform.usercenter.ui.CloudSwitchGuideFragment;
import com.platform.usercenter.ui.CloudedFragment;
import com.platform.usercenter.ui.ContactMergeGuideFragment;
import com.platform.usercenter.ui.web.CloudAgreementWebFragment;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

/**
 * The cloud guide screens that inject themselves through {@link InjectManager}.
 */
@Module
public abstract class CloudUiModule {

    @ContributesAndroidInjector
    abstract ContactMergeGuideFragment contactMergeGuideFragment();

    @ContributesAndroidInjector
    abstract CloudMergeImgFragment cloudMergeImgFragment();

    @ContributesAndroidInjector
    abstract CloudActivity cloudActivity();

    @ContributesAndroidInjector
    abstract CloudedFragment cloudedFragment();

    @ContributesAndroidInjector
    abstract CloudAgreementWebFragment cloudAgreementWebFragment();

    @ContributesAndroidInjector
    abstract CloudSwitchGuideFragment cloudSwitchGuideFragment();

    @ContributesAndroidInjector
    abstract CloudGuideFragmentHalfScreen cloudGuideFragmentHalfScreen();
}
