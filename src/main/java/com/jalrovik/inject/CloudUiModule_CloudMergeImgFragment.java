package com.jalrovik.inject;

import com.platform.usercenter.ui.CloudMergeImgFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = CloudUiModule_CloudMergeImgFragment.CloudMergeImgFragmentSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class CloudUiModule_CloudMergeImgFragment {
  private CloudUiModule_CloudMergeImgFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(CloudMergeImgFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      CloudMergeImgFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface CloudMergeImgFragmentSubcomponent extends AndroidInjector<CloudMergeImgFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CloudMergeImgFragment> {
    }
  }
}
