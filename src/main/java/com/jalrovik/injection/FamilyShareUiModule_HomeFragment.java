package com.jalrovik.injection;

import com.platform.usercenter.family.ui.FamilyShareHomeFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = FamilyShareUiModule_HomeFragment.FamilyShareHomeFragmentSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class FamilyShareUiModule_HomeFragment {
  private FamilyShareUiModule_HomeFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(FamilyShareHomeFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      FamilyShareHomeFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface FamilyShareHomeFragmentSubcomponent extends AndroidInjector<FamilyShareHomeFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<FamilyShareHomeFragment> {
    }
  }
}
