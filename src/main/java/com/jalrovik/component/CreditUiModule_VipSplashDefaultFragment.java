package com.jalrovik.component;

import com.platform.usercenter.vip.ui.splash.fragment.VipSplashDefaultFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = CreditUiModule_VipSplashDefaultFragment.VipSplashDefaultFragmentSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class CreditUiModule_VipSplashDefaultFragment {
  private CreditUiModule_VipSplashDefaultFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(VipSplashDefaultFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      VipSplashDefaultFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface VipSplashDefaultFragmentSubcomponent extends AndroidInjector<VipSplashDefaultFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<VipSplashDefaultFragment> {
    }
  }
}
