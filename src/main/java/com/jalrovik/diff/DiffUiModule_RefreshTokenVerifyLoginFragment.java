package com.jalrovik.diff;

import com.platform.usercenter.ui.refreshtoken.RefreshTokenVerifyLoginFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = DiffUiModule_RefreshTokenVerifyLoginFragment.RefreshTokenVerifyLoginFragmentSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class DiffUiModule_RefreshTokenVerifyLoginFragment {
  private DiffUiModule_RefreshTokenVerifyLoginFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(RefreshTokenVerifyLoginFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      RefreshTokenVerifyLoginFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface RefreshTokenVerifyLoginFragmentSubcomponent extends AndroidInjector<RefreshTokenVerifyLoginFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<RefreshTokenVerifyLoginFragment> {
    }
  }
}
