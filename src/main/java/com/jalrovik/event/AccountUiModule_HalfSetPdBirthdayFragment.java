package com.jalrovik.event;

import com.platform.usercenter.ui.onkey.loginhalf.HalfSetPdBirthdayFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = AccountUiModule_HalfSetPdBirthdayFragment.HalfSetPdBirthdayFragmentSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class AccountUiModule_HalfSetPdBirthdayFragment {
  private AccountUiModule_HalfSetPdBirthdayFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(HalfSetPdBirthdayFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      HalfSetPdBirthdayFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface HalfSetPdBirthdayFragmentSubcomponent extends AndroidInjector<HalfSetPdBirthdayFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<HalfSetPdBirthdayFragment> {
    }
  }
}
