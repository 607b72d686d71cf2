package com.jalrovik.diff;

import com.platform.usercenter.ui.logout.LogoutRemindFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = ApkUiModule_LogoutRemindFragment.LogoutRemindFragmentSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class ApkUiModule_LogoutRemindFragment {
  private ApkUiModule_LogoutRemindFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(LogoutRemindFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      LogoutRemindFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface LogoutRemindFragmentSubcomponent extends AndroidInjector<LogoutRemindFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<LogoutRemindFragment> {
    }
  }
}
