package com.jalrovik.inject;

import com.platform.usercenter.ui.SecurityCenterFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = UserInfoUiModule_SecurityCenterFragment.SecurityCenterFragmentSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class UserInfoUiModule_SecurityCenterFragment {
  private UserInfoUiModule_SecurityCenterFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(SecurityCenterFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SecurityCenterFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface SecurityCenterFragmentSubcomponent extends AndroidInjector<SecurityCenterFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SecurityCenterFragment> {
    }
  }
}
