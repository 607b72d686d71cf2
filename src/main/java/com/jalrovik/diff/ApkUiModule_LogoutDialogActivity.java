package com.jalrovik.diff;

import com.platform.usercenter.ui.logout.LogoutDialogActivity;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = ApkUiModule_LogoutDialogActivity.LogoutDialogActivitySubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class ApkUiModule_LogoutDialogActivity {
  private ApkUiModule_LogoutDialogActivity() {
  }

  @Binds
  @IntoMap
  @ClassKey(LogoutDialogActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      LogoutDialogActivitySubcomponent.Factory builder);

  @Subcomponent
  public interface LogoutDialogActivitySubcomponent extends AndroidInjector<LogoutDialogActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<LogoutDialogActivity> {
    }
  }
}
