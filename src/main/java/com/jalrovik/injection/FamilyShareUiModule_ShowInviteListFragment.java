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
    subcomponents = FamilyShareUiModule_ShowInviteListFragment.FamilyShareShowInviteListFragmentSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class FamilyShareUiModule_ShowInviteListFragment {
  private FamilyShareUiModule_ShowInviteListFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(FamilyShareInviteListFragment.FamilyShareShowInviteListFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      FamilyShareShowInviteListFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface FamilyShareShowInviteListFragmentSubcomponent extends AndroidInjector<FamilyShareInviteListFragment.FamilyShareShowInviteListFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<FamilyShareInviteListFragment.FamilyShareShowInviteListFragment> {
    }
  }
}
