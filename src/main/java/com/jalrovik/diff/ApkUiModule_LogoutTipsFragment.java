package com.jalrovik.diff;

import com.platform.usercenter.ui.logout.LogoutTipsFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = ApkUiModule_LogoutTipsFragment.LogoutTipsFragmentSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class ApkUiModule_LogoutTipsFragment {
  private ApkUiModule_LogoutTipsFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(LogoutTipsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      LogoutTipsFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface LogoutTipsFragmentSubcomponent extends AndroidInjector<LogoutTipsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<LogoutTipsFragment> {
    }
  }
}
