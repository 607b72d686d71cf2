package com.jalrovik.component;

import com.platform.usercenter.vip.ui.splash.VipMainActivity;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = CreditUiModule_VipMainActivity.VipMainActivitySubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class CreditUiModule_VipMainActivity {
  private CreditUiModule_VipMainActivity() {
  }

  @Binds
  @IntoMap
  @ClassKey(VipMainActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      VipMainActivitySubcomponent.Factory builder);

  @Subcomponent
  public interface VipMainActivitySubcomponent extends AndroidInjector<VipMainActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<VipMainActivity> {
    }
  }
}
