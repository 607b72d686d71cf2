package com.jalrovik.injection;

import com.platform.usercenter.family.ui.FamilyShareMembersFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = FamilyShareUiModule_MembersFragment.FamilyShareMembersFragmentSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class FamilyShareUiModule_MembersFragment {
  private FamilyShareUiModule_MembersFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(FamilyShareMembersFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      FamilyShareMembersFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface FamilyShareMembersFragmentSubcomponent extends AndroidInjector<FamilyShareMembersFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<FamilyShareMembersFragment> {
    }
  }
}
