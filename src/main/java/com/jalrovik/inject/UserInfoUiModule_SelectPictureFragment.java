package com.jalrovik.inject;

import com.platform.usercenter.dialog.SelectPictureFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = UserInfoUiModule_SelectPictureFragment.SelectPictureFragmentSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class UserInfoUiModule_SelectPictureFragment {
  private UserInfoUiModule_SelectPictureFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(SelectPictureFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SelectPictureFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface SelectPictureFragmentSubcomponent extends AndroidInjector<SelectPictureFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SelectPictureFragment> {
    }
  }
}
