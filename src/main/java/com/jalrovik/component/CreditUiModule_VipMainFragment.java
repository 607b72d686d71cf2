package com.jalrovik.component;

import com.platform.usercenter.vip.ui.main.VipMainFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = CreditUiModule_VipMainFragment.VipMainFragmentSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class CreditUiModule_VipMainFragment {
  private CreditUiModule_VipMainFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(VipMainFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      VipMainFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface VipMainFragmentSubcomponent extends AndroidInjector<VipMainFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<VipMainFragment> {
    }
  }
}
