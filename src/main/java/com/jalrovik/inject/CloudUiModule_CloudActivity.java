package com.jalrovik.inject;

import com.platform.usercenter.ui.CloudActivity;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = CloudUiModule_CloudActivity.CloudActivitySubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class CloudUiModule_CloudActivity {
  private CloudUiModule_CloudActivity() {
  }

  @Binds
  @IntoMap
  @ClassKey(CloudActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      CloudActivitySubcomponent.Factory builder);

  @Subcomponent
  public interface CloudActivitySubcomponent extends AndroidInjector<CloudActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CloudActivity> {
    }
  }
}
