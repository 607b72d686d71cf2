package com.jalrovik.inject;

import com.platform.usercenter.ui.UserSettingGuideActivity;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = UserInfoUiModule_UserSettingGuideActivity.UserSettingGuideActivitySubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class UserInfoUiModule_UserSettingGuideActivity {
  private UserInfoUiModule_UserSettingGuideActivity() {
  }

  @Binds
  @IntoMap
  @ClassKey(UserSettingGuideActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      UserSettingGuideActivitySubcomponent.Factory builder);

  @Subcomponent
  public interface UserSettingGuideActivitySubcomponent extends AndroidInjector<UserSettingGuideActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<UserSettingGuideActivity> {
    }
  }
}
