package com.jalrovik.event;

import com.platform.usercenter.ui.onkey.loginhalf.HalfLoginInputCodFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = AccountUiModule_HalfLoginInputCodFragment.HalfLoginInputCodFragmentSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class AccountUiModule_HalfLoginInputCodFragment {
  private AccountUiModule_HalfLoginInputCodFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(HalfLoginInputCodFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      HalfLoginInputCodFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface HalfLoginInputCodFragmentSubcomponent extends AndroidInjector<HalfLoginInputCodFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<HalfLoginInputCodFragment> {
    }
  }
}
