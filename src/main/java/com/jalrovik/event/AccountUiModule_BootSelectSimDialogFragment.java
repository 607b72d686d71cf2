package com.jalrovik.event;

import com.platform.usercenter.boot.ui.BootSelectSimDialogFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = AccountUiModule_BootSelectSimDialogFragment.BootSelectSimDialogFragmentSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class AccountUiModule_BootSelectSimDialogFragment {
  private AccountUiModule_BootSelectSimDialogFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(BootSelectSimDialogFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      BootSelectSimDialogFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface BootSelectSimDialogFragmentSubcomponent extends AndroidInjector<BootSelectSimDialogFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<BootSelectSimDialogFragment> {
    }
  }
}
