package com.jalrovik.diff;

import com.platform.usercenter.ui.logout.VerifyLogoutFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = ApkUiModule_VerifyLogoutFragment.VerifyLogoutFragmentSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class ApkUiModule_VerifyLogoutFragment {
  private ApkUiModule_VerifyLogoutFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(VerifyLogoutFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      VerifyLogoutFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface VerifyLogoutFragmentSubcomponent extends AndroidInjector<VerifyLogoutFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<VerifyLogoutFragment> {
    }
  }
}
