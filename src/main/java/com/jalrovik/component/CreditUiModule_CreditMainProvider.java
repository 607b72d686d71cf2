package com.jalrovik.component;

import com.platform.usercenter.credits.provider.CreditMainProvider;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = CreditUiModule_CreditMainProvider.CreditMainProviderSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class CreditUiModule_CreditMainProvider {
  private CreditUiModule_CreditMainProvider() {
  }

  @Binds
  @IntoMap
  @ClassKey(CreditMainProvider.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      CreditMainProviderSubcomponent.Factory builder);

  @Subcomponent
  public interface CreditMainProviderSubcomponent extends AndroidInjector<CreditMainProvider> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CreditMainProvider> {
    }
  }
}
