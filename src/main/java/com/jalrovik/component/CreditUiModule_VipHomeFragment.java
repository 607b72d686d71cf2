package com.jalrovik.component;

import com.platform.usercenter.vip.ui.home.VipHomeFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = CreditUiModule_VipHomeFragment.VipHomeFragmentSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class CreditUiModule_VipHomeFragment {
  private CreditUiModule_VipHomeFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(VipHomeFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      VipHomeFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface VipHomeFragmentSubcomponent extends AndroidInjector<VipHomeFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<VipHomeFragment> {
    }
  }
}
