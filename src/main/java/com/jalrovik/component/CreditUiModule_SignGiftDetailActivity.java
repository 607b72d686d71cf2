package com.jalrovik.component;

import com.platform.usercenter.credits.ui.SignGiftDetailActivity;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = CreditUiModule_SignGiftDetailActivity.SignGiftDetailActivitySubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class CreditUiModule_SignGiftDetailActivity {
  private CreditUiModule_SignGiftDetailActivity() {
  }

  @Binds
  @IntoMap
  @ClassKey(SignGiftDetailActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SignGiftDetailActivitySubcomponent.Factory builder);

  @Subcomponent
  public interface SignGiftDetailActivitySubcomponent extends AndroidInjector<SignGiftDetailActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SignGiftDetailActivity> {
    }
  }
}
