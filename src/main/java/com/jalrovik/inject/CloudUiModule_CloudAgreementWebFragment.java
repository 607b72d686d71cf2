package com.jalrovik.inject;

import com.platform.usercenter.ui.web.CloudAgreementWebFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = CloudUiModule_CloudAgreementWebFragment.CloudAgreementWebFragmentSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class CloudUiModule_CloudAgreementWebFragment {
  private CloudUiModule_CloudAgreementWebFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(CloudAgreementWebFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      CloudAgreementWebFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface CloudAgreementWebFragmentSubcomponent extends AndroidInjector<CloudAgreementWebFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CloudAgreementWebFragment> {
    }
  }
}
