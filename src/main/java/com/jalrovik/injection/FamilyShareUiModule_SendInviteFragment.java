package com.jalrovik.injection;

import com.platform.usercenter.family.ui.FamilyShareSendInviteFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = FamilyShareUiModule_SendInviteFragment.FamilyShareSendInviteFragmentSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class FamilyShareUiModule_SendInviteFragment {
  private FamilyShareUiModule_SendInviteFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(FamilyShareSendInviteFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      FamilyShareSendInviteFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface FamilyShareSendInviteFragmentSubcomponent extends AndroidInjector<FamilyShareSendInviteFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<FamilyShareSendInviteFragment> {
    }
  }
}
