package com.jalrovik.inject;

import com.platform.usercenter.ui.UserSettingFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = UserInfoUiModule_UserSettingFragment.UserSettingFragmentSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class UserInfoUiModule_UserSettingFragment {
  private UserInfoUiModule_UserSettingFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(UserSettingFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      UserSettingFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface UserSettingFragmentSubcomponent extends AndroidInjector<UserSettingFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<UserSettingFragment> {
    }
  }
}
