package com.jalrovik.core;

import com.platform.usercenter.third.ui.ThirdActivity;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = ThirdUiModule_ThirdActivity.ThirdActivitySubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class ThirdUiModule_ThirdActivity {
  private ThirdUiModule_ThirdActivity() {
  }

  @Binds
  @IntoMap
  @ClassKey(ThirdActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ThirdActivitySubcomponent.Factory builder);

  @Subcomponent
  public interface ThirdActivitySubcomponent extends AndroidInjector<ThirdActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ThirdActivity> {
    }
  }
}
