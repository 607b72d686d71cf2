package com.jalrovik.inject;

import com.dormefen.usercenter.account.userinfo.login.security.ui.LoggedDeviceFetchCodeFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = SecurityUiModule_LoggedDeviceFetchCodeFragment.LoggedDeviceFetchCodeFragmentSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class SecurityUiModule_LoggedDeviceFetchCodeFragment {
  private SecurityUiModule_LoggedDeviceFetchCodeFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(LoggedDeviceFetchCodeFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      LoggedDeviceFetchCodeFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface LoggedDeviceFetchCodeFragmentSubcomponent extends AndroidInjector<LoggedDeviceFetchCodeFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<LoggedDeviceFetchCodeFragment> {
    }
  }
}
