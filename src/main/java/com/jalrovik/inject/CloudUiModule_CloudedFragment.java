package com.jalrovik.inject;

import com.platform.usercenter.ui.CloudedFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = CloudUiModule_CloudedFragment.CloudedFragmentSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class CloudUiModule_CloudedFragment {
  private CloudUiModule_CloudedFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(CloudedFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      CloudedFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface CloudedFragmentSubcomponent extends AndroidInjector<CloudedFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CloudedFragment> {
    }
  }
}
