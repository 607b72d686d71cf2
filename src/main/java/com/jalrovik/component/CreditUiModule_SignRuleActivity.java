package com.jalrovik.component;

import com.platform.usercenter.credits.ui.SignRuleActivity;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = CreditUiModule_SignRuleActivity.SignRuleActivitySubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class CreditUiModule_SignRuleActivity {
  private CreditUiModule_SignRuleActivity() {
  }

  @Binds
  @IntoMap
  @ClassKey(SignRuleActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SignRuleActivitySubcomponent.Factory builder);

  @Subcomponent
  public interface SignRuleActivitySubcomponent extends AndroidInjector<SignRuleActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SignRuleActivity> {
    }
  }
}
