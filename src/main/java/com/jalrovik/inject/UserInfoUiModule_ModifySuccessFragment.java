package com.jalrovik.inject;

import com.platform.usercenter.ui.modifypwd.ModifySuccessFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = UserInfoUiModule_ModifySuccessFragment.ModifySuccessFragmentSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class UserInfoUiModule_ModifySuccessFragment {
  private UserInfoUiModule_ModifySuccessFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(ModifySuccessFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ModifySuccessFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface ModifySuccessFragmentSubcomponent extends AndroidInjector<ModifySuccessFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ModifySuccessFragment> {
    }
  }
}
