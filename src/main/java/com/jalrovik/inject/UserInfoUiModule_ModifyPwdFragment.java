package com.jalrovik.inject;

import com.platform.usercenter.ui.modifypwd.ModifyPwdFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = UserInfoUiModule_ModifyPwdFragment.ModifyPwdFragmentSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class UserInfoUiModule_ModifyPwdFragment {
  private UserInfoUiModule_ModifyPwdFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(ModifyPwdFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ModifyPwdFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface ModifyPwdFragmentSubcomponent extends AndroidInjector<ModifyPwdFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ModifyPwdFragment> {
    }
  }
}
