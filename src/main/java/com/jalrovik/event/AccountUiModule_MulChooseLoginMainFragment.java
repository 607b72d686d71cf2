package com.jalrovik.event;

import com.platform.usercenter.ui.onkey.login.MulChooseLoginMainFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = AccountUiModule_MulChooseLoginMainFragment.MulChooseLoginMainFragmentSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class AccountUiModule_MulChooseLoginMainFragment {
  private AccountUiModule_MulChooseLoginMainFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(MulChooseLoginMainFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      MulChooseLoginMainFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface MulChooseLoginMainFragmentSubcomponent extends AndroidInjector<MulChooseLoginMainFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<MulChooseLoginMainFragment> {
    }
  }
}
