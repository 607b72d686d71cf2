package com.jalrovik.component;

import com.platform.usercenter.credits.ui.SignActivity;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = CreditUiModule_SignActivity.SignActivitySubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class CreditUiModule_SignActivity {
  private CreditUiModule_SignActivity() {
  }

  @Binds
  @IntoMap
  @ClassKey(SignActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SignActivitySubcomponent.Factory builder);

  @Subcomponent
  public interface SignActivitySubcomponent extends AndroidInjector<SignActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SignActivity> {
    }
  }
}
