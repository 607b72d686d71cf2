package com.jalrovik.event;

import com.platform.usercenter.ui.onkey.loginhalf.HalfSmsUpFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = AccountUiModule_HalfSmsUpFragment.HalfSmsUpFragmentSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class AccountUiModule_HalfSmsUpFragment {
  private AccountUiModule_HalfSmsUpFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(HalfSmsUpFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      HalfSmsUpFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface HalfSmsUpFragmentSubcomponent extends AndroidInjector<HalfSmsUpFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<HalfSmsUpFragment> {
    }
  }
}
