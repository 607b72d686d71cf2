package com.jalrovik.event;

import com.platform.usercenter.ui.login.qrcode.AuthorizeUserinfoFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = AccountUiModule_AuthorizeUserinfoFragment.AuthorizeUserinfoFragmentSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class AccountUiModule_AuthorizeUserinfoFragment {
  private AccountUiModule_AuthorizeUserinfoFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(AuthorizeUserinfoFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AuthorizeUserinfoFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface AuthorizeUserinfoFragmentSubcomponent extends AndroidInjector<AuthorizeUserinfoFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AuthorizeUserinfoFragment> {
    }
  }
}
