package com.jalrovik.inject;

import com.platform.usercenter.ui.modifypwd.ModifyPwdActivity;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = UserInfoUiModule_ModifyPwdActivity.ModifyPwdActivitySubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class UserInfoUiModule_ModifyPwdActivity {
  private UserInfoUiModule_ModifyPwdActivity() {
  }

  @Binds
  @IntoMap
  @ClassKey(ModifyPwdActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ModifyPwdActivitySubcomponent.Factory builder);

  @Subcomponent
  public interface ModifyPwdActivitySubcomponent extends AndroidInjector<ModifyPwdActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ModifyPwdActivity> {
    }
  }
}
