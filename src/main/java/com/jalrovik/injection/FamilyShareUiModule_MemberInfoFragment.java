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
    subcomponents = FamilyShareUiModule_MemberInfoFragment.FamilyShareMemberInfoFragmentSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class FamilyShareUiModule_MemberInfoFragment {
  private FamilyShareUiModule_MemberInfoFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(FamilyShareMemberInfoFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      FamilyShareMemberInfoFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface FamilyShareMemberInfoFragmentSubcomponent extends AndroidInjector<FamilyShareMemberInfoFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<FamilyShareMemberInfoFragment> {
    }
  }
}
