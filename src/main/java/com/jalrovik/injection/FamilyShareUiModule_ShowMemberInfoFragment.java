package com.jalrovik.injection;

import com.platform.usercenter.family.ui.FamilyShareMemberInfoFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = FamilyShareUiModule_ShowMemberInfoFragment.FamilyShareShowMemberInfoFragmentSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class FamilyShareUiModule_ShowMemberInfoFragment {
  private FamilyShareUiModule_ShowMemberInfoFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(FamilyShareMemberInfoFragment.FamilyShareShowMemberInfoFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      FamilyShareShowMemberInfoFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface FamilyShareShowMemberInfoFragmentSubcomponent extends AndroidInjector<FamilyShareMemberInfoFragment.FamilyShareShowMemberInfoFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<FamilyShareMemberInfoFragment.FamilyShareShowMemberInfoFragment> {
    }
  }
}
