package com.jalrovik.component;

import com.platform.usercenter.boot.ui.BootAccountLoginActivity;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = BootUiModule_BootAccountLoginActivity.BootAccountLoginActivitySubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class BootUiModule_BootAccountLoginActivity {
  private BootUiModule_BootAccountLoginActivity() {
  }

  @Binds
  @IntoMap
  @ClassKey(BootAccountLoginActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      BootAccountLoginActivitySubcomponent.Factory builder);

  @Subcomponent
  public interface BootAccountLoginActivitySubcomponent extends AndroidInjector<BootAccountLoginActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<BootAccountLoginActivity> {
    }
  }
}
