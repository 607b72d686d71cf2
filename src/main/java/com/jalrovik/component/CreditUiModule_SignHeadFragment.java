package com.jalrovik.component;

import com.platform.usercenter.credits.ui.SignHeadFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = CreditUiModule_SignHeadFragment.SignHeadFragmentSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class CreditUiModule_SignHeadFragment {
  private CreditUiModule_SignHeadFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(SignHeadFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SignHeadFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface SignHeadFragmentSubcomponent extends AndroidInjector<SignHeadFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SignHeadFragment> {
    }
  }
}
