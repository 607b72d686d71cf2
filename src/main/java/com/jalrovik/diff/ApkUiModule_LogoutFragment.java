package com.jalrovik.diff;

import com.platform.usercenter.ui.logout.LogoutFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = ApkUiModule_LogoutFragment.LogoutFragmentSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class ApkUiModule_LogoutFragment {
  private ApkUiModule_LogoutFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(LogoutFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      LogoutFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface LogoutFragmentSubcomponent extends AndroidInjector<LogoutFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<LogoutFragment> {
    }
  }
}
