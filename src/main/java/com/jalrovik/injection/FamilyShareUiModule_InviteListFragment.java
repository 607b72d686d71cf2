package com.jalrovik.injection;

import com.platform.usercenter.family.ui.FamilyShareInviteListFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = FamilyShareUiModule_InviteListFragment.FamilyShareInviteListFragmentSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class FamilyShareUiModule_InviteListFragment {
  private FamilyShareUiModule_InviteListFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(FamilyShareInviteListFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      FamilyShareInviteListFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface FamilyShareInviteListFragmentSubcomponent extends AndroidInjector<FamilyShareInviteListFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<FamilyShareInviteListFragment> {
    }
  }
}
