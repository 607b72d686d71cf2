package com.jalrovik.inject;

import com.platform.usercenter.ui.ContactMergeGuideFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = CloudUiModule_ContactMergeGuideFragment.ContactMergeGuideFragmentSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class CloudUiModule_ContactMergeGuideFragment {
  private CloudUiModule_ContactMergeGuideFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(ContactMergeGuideFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ContactMergeGuideFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface ContactMergeGuideFragmentSubcomponent extends AndroidInjector<ContactMergeGuideFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ContactMergeGuideFragment> {
    }
  }
}
