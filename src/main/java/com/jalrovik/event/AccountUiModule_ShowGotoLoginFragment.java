package com.jalrovik.event;

import com.platform.usercenter.ui.onkey.login.ShowGotoLoginFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = AccountUiModule_ShowGotoLoginFragment.ShowGotoLoginFragmentSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class AccountUiModule_ShowGotoLoginFragment {
  private AccountUiModule_ShowGotoLoginFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(ShowGotoLoginFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ShowGotoLoginFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface ShowGotoLoginFragmentSubcomponent extends AndroidInjector<ShowGotoLoginFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ShowGotoLoginFragment> {
    }
  }
}
