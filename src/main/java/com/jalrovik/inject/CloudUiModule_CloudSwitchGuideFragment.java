package com.jalrovik.inject;

import com.platform.usercenter.ui.CloudSwitchGuideFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = CloudUiModule_CloudSwitchGuideFragment.CloudSwitchGuideFragmentSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class CloudUiModule_CloudSwitchGuideFragment {
  private CloudUiModule_CloudSwitchGuideFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(CloudSwitchGuideFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      CloudSwitchGuideFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface CloudSwitchGuideFragmentSubcomponent extends AndroidInjector<CloudSwitchGuideFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CloudSwitchGuideFragment> {
    }
  }
}
