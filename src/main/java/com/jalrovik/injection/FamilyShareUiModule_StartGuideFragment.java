package com.jalrovik.injection;

import com.platform.usercenter.family.ui.FamilyShareStartGuideFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = FamilyShareUiModule_StartGuideFragment.FamilyShareStartGuideFragmentSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class FamilyShareUiModule_StartGuideFragment {
  private FamilyShareUiModule_StartGuideFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(FamilyShareStartGuideFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      FamilyShareStartGuideFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface FamilyShareStartGuideFragmentSubcomponent extends AndroidInjector<FamilyShareStartGuideFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<FamilyShareStartGuideFragment> {
    }
  }
}
