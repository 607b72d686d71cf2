package com.jalrovik.component;

import com.platform.usercenter.vip.ui.mine.VipMineFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = CreditUiModule_VipMineFragment.VipMineFragmentSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class CreditUiModule_VipMineFragment {
  private CreditUiModule_VipMineFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(VipMineFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      VipMineFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface VipMineFragmentSubcomponent extends AndroidInjector<VipMineFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<VipMineFragment> {
    }
  }
}
