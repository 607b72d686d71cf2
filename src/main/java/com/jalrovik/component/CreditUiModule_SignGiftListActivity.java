package com.jalrovik.component;

import com.platform.usercenter.credits.ui.SignGiftListActivity;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = CreditUiModule_SignGiftListActivity.SignGiftListActivitySubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class CreditUiModule_SignGiftListActivity {
  private CreditUiModule_SignGiftListActivity() {
  }

  @Binds
  @IntoMap
  @ClassKey(SignGiftListActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SignGiftListActivitySubcomponent.Factory builder);

  @Subcomponent
  public interface SignGiftListActivitySubcomponent extends AndroidInjector<SignGiftListActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SignGiftListActivity> {
    }
  }
}
