package com.jalrovik.inject;

import com.platform.usercenter.ui.onkey.UserCenterMulChooseLoginActivity;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = HalfLoginUiModule_UserCenterMulChooseLoginActivity.UserCenterMulChooseLoginActivitySubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class HalfLoginUiModule_UserCenterMulChooseLoginActivity {
  private HalfLoginUiModule_UserCenterMulChooseLoginActivity() {
  }

  @Binds
  @IntoMap
  @ClassKey(UserCenterMulChooseLoginActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      UserCenterMulChooseLoginActivitySubcomponent.Factory builder);

  @Subcomponent
  public interface UserCenterMulChooseLoginActivitySubcomponent extends AndroidInjector<UserCenterMulChooseLoginActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<UserCenterMulChooseLoginActivity> {
    }
  }
}
