package com.jalrovik.diff;

import com.platform.usercenter.ui.refreshtoken.RefreshTokenPwdLoginFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = DiffUiModule_RefreshTokenPwdLoginFragment.RefreshTokenPwdLoginFragmentSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class DiffUiModule_RefreshTokenPwdLoginFragment {
  private DiffUiModule_RefreshTokenPwdLoginFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(RefreshTokenPwdLoginFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      RefreshTokenPwdLoginFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface RefreshTokenPwdLoginFragmentSubcomponent extends AndroidInjector<RefreshTokenPwdLoginFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<RefreshTokenPwdLoginFragment> {
    }
  }
}
