package com.jalrovik.event;

import com.platform.usercenter.ui.onkey.register.ShowGotoRegisterFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = AccountUiModule_ShowGotoRegisterFragment.ShowGotoRegisterFragmentSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class AccountUiModule_ShowGotoRegisterFragment {
  private AccountUiModule_ShowGotoRegisterFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(ShowGotoRegisterFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ShowGotoRegisterFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface ShowGotoRegisterFragmentSubcomponent extends AndroidInjector<ShowGotoRegisterFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ShowGotoRegisterFragment> {
    }
  }
}
