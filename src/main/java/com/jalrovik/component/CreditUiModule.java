package com.jalrovik.component;

import com.platform.usercenter.credits.ui.BaseTabFragment;
import com.platform.usercenter.credits.ui.SignGiftDetailActivity;
import com.platform.usercenter.credits.ui.SignGiftListActivity;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

/**
 * The credits screens that inject themselves through {@link ComponentHolder}.
 */
@Module
public abstract class CreditUiModule {

    @ContributesAndroidInjector
    abstract BaseTabFragment baseTabFragment();

    @ContributesAndroidInjector
    abstract SignGiftListActivity signGiftListActivity();

    @ContributesAndroidInjector
    abstract SignGiftDetailActivity signGiftDetailActivity();
}
