package com.jalrovik.component;

import com.platform.usercenter.credits.ui.SignNativeFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = CreditUiModule_SignNativeFragment.SignNativeFragmentSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class CreditUiModule_SignNativeFragment {
  private CreditUiModule_SignNativeFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(SignNativeFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SignNativeFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface SignNativeFragmentSubcomponent extends AndroidInjector<SignNativeFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SignNativeFragment> {
    }
  }
}
