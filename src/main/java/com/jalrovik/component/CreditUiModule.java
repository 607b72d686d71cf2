package com.jalrovik.component;

import com.platform.usercenter.credits.provider.CreditMainProvider;
import com.platform.usercenter.credits.ui.BaseTabFragment;
import com.platform.usercenter.credits.ui.SignActivity;
import com.platform.usercenter.credits.ui.SignGiftDetailActivity;
import com.platform.usercenter.credits.ui.SignGiftListActivity;
import com.platform.usercenter.credits.ui.SignHeadFragment;
import com.platform.usercenter.credits.ui.SignNativeFragment;
import com.platform.usercenter.credits.ui.SignRuleActivity;
import com.platform.usercenter.vip.ui.home.VipHomeFragment;
import com.platform.usercenter.vip.ui.main.VipMainFragment;
import com.platform.usercenter.vip.ui.mine.MineServicesControlActivity;
import com.platform.usercenter.vip.ui.mine.VipMineFragment;
import com.platform.usercenter.vip.ui.splash.VipMainActivity;
import com.platform.usercenter.vip.ui.splash.fragment.VipSplashDefaultFragment;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

/**
 * The credits and member centre screens that inject themselves through {@link ComponentHolder}.
 */
@Module
public abstract class CreditUiModule {

    @ContributesAndroidInjector
    abstract BaseTabFragment baseTabFragment();

    @ContributesAndroidInjector
    abstract SignGiftListActivity signGiftListActivity();

    @ContributesAndroidInjector
    abstract SignGiftDetailActivity signGiftDetailActivity();

    @ContributesAndroidInjector
    abstract VipHomeFragment vipHomeFragment();

    @ContributesAndroidInjector
    abstract SignRuleActivity signRuleActivity();

    @ContributesAndroidInjector
    abstract VipMainActivity vipMainActivity();

    @ContributesAndroidInjector
    abstract VipSplashDefaultFragment vipSplashDefaultFragment();

    @ContributesAndroidInjector
    abstract VipMainFragment vipMainFragment();

    @ContributesAndroidInjector
    abstract VipMineFragment vipMineFragment();

    @ContributesAndroidInjector
    abstract MineServicesControlActivity mineServicesControlActivity();

    @ContributesAndroidInjector
    abstract SignActivity signActivity();

    @ContributesAndroidInjector
    abstract CreditMainProvider creditMainProvider();

    @ContributesAndroidInjector
    abstract SignNativeFragment signNativeFragment();

    @ContributesAndroidInjector
    abstract SignHeadFragment signHeadFragment();
}
