package com.jalrovik.inject;

import com.platform.usercenter.ui.CloudGuideFragmentHalfScreen;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = CloudUiModule_CloudGuideFragmentHalfScreen.CloudGuideFragmentHalfScreenSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class CloudUiModule_CloudGuideFragmentHalfScreen {
  private CloudUiModule_CloudGuideFragmentHalfScreen() {
  }

  @Binds
  @IntoMap
  @ClassKey(CloudGuideFragmentHalfScreen.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      CloudGuideFragmentHalfScreenSubcomponent.Factory builder);

  @Subcomponent
  public interface CloudGuideFragmentHalfScreenSubcomponent extends AndroidInjector<CloudGuideFragmentHalfScreen> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CloudGuideFragmentHalfScreen> {
    }
  }
}
