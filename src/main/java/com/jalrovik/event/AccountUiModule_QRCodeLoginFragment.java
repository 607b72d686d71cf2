package com.jalrovik.event;

import com.platform.usercenter.ui.login.qrcode.QRCodeLoginFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = AccountUiModule_QRCodeLoginFragment.QRCodeLoginFragmentSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class AccountUiModule_QRCodeLoginFragment {
  private AccountUiModule_QRCodeLoginFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(QRCodeLoginFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      QRCodeLoginFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface QRCodeLoginFragmentSubcomponent extends AndroidInjector<QRCodeLoginFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<QRCodeLoginFragment> {
    }
  }
}
