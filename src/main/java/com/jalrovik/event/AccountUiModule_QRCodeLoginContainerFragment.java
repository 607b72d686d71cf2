package com.jalrovik.event;

import com.platform.usercenter.ui.login.qrcode.QRCodeLoginContainerFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = AccountUiModule_QRCodeLoginContainerFragment.QRCodeLoginContainerFragmentSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class AccountUiModule_QRCodeLoginContainerFragment {
  private AccountUiModule_QRCodeLoginContainerFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(QRCodeLoginContainerFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      QRCodeLoginContainerFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface QRCodeLoginContainerFragmentSubcomponent extends AndroidInjector<QRCodeLoginContainerFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<QRCodeLoginContainerFragment> {
    }
  }
}
