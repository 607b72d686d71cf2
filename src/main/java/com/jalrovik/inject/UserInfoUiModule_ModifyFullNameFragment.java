package com.jalrovik.inject;

import com.platform.usercenter.dialog.ModifyFullNameFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = UserInfoUiModule_ModifyFullNameFragment.ModifyFullNameFragmentSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class UserInfoUiModule_ModifyFullNameFragment {
  private UserInfoUiModule_ModifyFullNameFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(ModifyFullNameFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ModifyFullNameFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface ModifyFullNameFragmentSubcomponent extends AndroidInjector<ModifyFullNameFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ModifyFullNameFragment> {
    }
  }
}
