package com.jalrovik.event;

import com.platform.usercenter.ui.onkey.SelectSimInfoDialogFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = AccountUiModule_SelectSimInfoDialogFragment.SelectSimInfoDialogFragmentSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class AccountUiModule_SelectSimInfoDialogFragment {
  private AccountUiModule_SelectSimInfoDialogFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(SelectSimInfoDialogFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SelectSimInfoDialogFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface SelectSimInfoDialogFragmentSubcomponent extends AndroidInjector<SelectSimInfoDialogFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SelectSimInfoDialogFragment> {
    }
  }
}
