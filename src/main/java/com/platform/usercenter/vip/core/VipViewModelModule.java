package com.platform.usercenter.vip.core;

import androidx.lifecycle.ViewModel;

import com.jalrovik.or.HomeFloatRepository;
import com.jalrovik.or.HomeRepository;
import com.jalrovik.or.TabRepository;
import com.platform.usercenter.sdk.verifysystembasic.di.module.ViewModelKey;
import com.platform.usercenter.vip.repository.MineRepository;
import com.platform.usercenter.vip.repository.viewmodel.VipMineViewModel;
import com.platform.usercenter.vip.repository.viewmodel.VipSettingViewModel;
import com.platform.usercenter.vip.ui.viewmodel.VipHomeViewModel;
import com.platform.usercenter.vip.ui.viewmodel.VipMainViewModel;
import com.platform.usercenter.vip.ui.viewmodel.VipSplashViewModel;

import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;

/**
 * The member centre screens' view models, made by the factory of {@code ComponentHolder}'s graph.
 */
@Module
public final class VipViewModelModule {

    private VipViewModelModule() {
    }

    @Provides
    @IntoMap
    @ViewModelKey(VipHomeViewModel.class)
    static ViewModel provideVipHomeViewModel() {
        return new VipHomeViewModel(new HomeFloatRepository());
    }

    @Provides
    @IntoMap
    @ViewModelKey(VipSplashViewModel.class)
    static ViewModel provideVipSplashViewModel() {
        return new VipSplashViewModel(new HomeRepository(), new TabRepository());
    }

    @Provides
    @IntoMap
    @ViewModelKey(VipMainViewModel.class)
    static ViewModel provideVipMainViewModel() {
        return new VipMainViewModel(new TabRepository());
    }

    @Provides
    @IntoMap
    @ViewModelKey(VipMineViewModel.class)
    static ViewModel provideVipMineViewModel() {
        return new VipMineViewModel(new MineRepository());
    }

    @Provides
    @IntoMap
    @ViewModelKey(VipSettingViewModel.class)
    static ViewModel provideVipSettingViewModel() {
        return new VipSettingViewModel(new TabRepository(), new MineRepository());
    }
}
