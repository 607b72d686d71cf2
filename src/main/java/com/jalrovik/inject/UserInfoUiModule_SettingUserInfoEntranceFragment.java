package com.jalrovik.inject;

import com.platform.usercenter.ui.SettingUserInfoEntranceFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = UserInfoUiModule_SettingUserInfoEntranceFragment.SettingUserInfoEntranceFragmentSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class UserInfoUiModule_SettingUserInfoEntranceFragment {
  private UserInfoUiModule_SettingUserInfoEntranceFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(SettingUserInfoEntranceFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SettingUserInfoEntranceFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface SettingUserInfoEntranceFragmentSubcomponent extends AndroidInjector<SettingUserInfoEntranceFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SettingUserInfoEntranceFragment> {
    }
  }
}
