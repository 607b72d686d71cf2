package com.jalrovik.inject;

import com.dormefen.usercenter.account.userinfo.login.security.ui.UserOnlineDeviceListFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = SecurityUiModule_UserOnlineDeviceListFragment.UserOnlineDeviceListFragmentSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class SecurityUiModule_UserOnlineDeviceListFragment {
  private SecurityUiModule_UserOnlineDeviceListFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(UserOnlineDeviceListFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      UserOnlineDeviceListFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface UserOnlineDeviceListFragmentSubcomponent extends AndroidInjector<UserOnlineDeviceListFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<UserOnlineDeviceListFragment> {
    }
  }
}
