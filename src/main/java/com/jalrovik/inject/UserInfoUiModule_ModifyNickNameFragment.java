package com.jalrovik.inject;

import com.platform.usercenter.dialog.ModifyNickNameFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = UserInfoUiModule_ModifyNickNameFragment.ModifyNickNameFragmentSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class UserInfoUiModule_ModifyNickNameFragment {
  private UserInfoUiModule_ModifyNickNameFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(ModifyNickNameFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ModifyNickNameFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface ModifyNickNameFragmentSubcomponent extends AndroidInjector<ModifyNickNameFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ModifyNickNameFragment> {
    }
  }
}
