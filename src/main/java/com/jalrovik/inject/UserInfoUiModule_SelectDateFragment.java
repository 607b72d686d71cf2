package com.jalrovik.inject;

import com.platform.usercenter.dialog.SelectDateFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = UserInfoUiModule_SelectDateFragment.SelectDateFragmentSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class UserInfoUiModule_SelectDateFragment {
  private UserInfoUiModule_SelectDateFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(SelectDateFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SelectDateFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface SelectDateFragmentSubcomponent extends AndroidInjector<SelectDateFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SelectDateFragment> {
    }
  }
}
