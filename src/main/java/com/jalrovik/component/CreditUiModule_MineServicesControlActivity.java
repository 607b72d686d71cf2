package com.jalrovik.component;

import com.platform.usercenter.vip.ui.mine.MineServicesControlActivity;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = CreditUiModule_MineServicesControlActivity.MineServicesControlActivitySubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class CreditUiModule_MineServicesControlActivity {
  private CreditUiModule_MineServicesControlActivity() {
  }

  @Binds
  @IntoMap
  @ClassKey(MineServicesControlActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      MineServicesControlActivitySubcomponent.Factory builder);

  @Subcomponent
  public interface MineServicesControlActivitySubcomponent extends AndroidInjector<MineServicesControlActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<MineServicesControlActivity> {
    }
  }
}
