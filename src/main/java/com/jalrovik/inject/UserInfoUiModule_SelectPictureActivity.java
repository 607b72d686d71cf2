package com.jalrovik.inject;

import com.platform.usercenter.dialog.SelectPictureActivity;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = UserInfoUiModule_SelectPictureActivity.SelectPictureActivitySubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class UserInfoUiModule_SelectPictureActivity {
  private UserInfoUiModule_SelectPictureActivity() {
  }

  @Binds
  @IntoMap
  @ClassKey(SelectPictureActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SelectPictureActivitySubcomponent.Factory builder);

  @Subcomponent
  public interface SelectPictureActivitySubcomponent extends AndroidInjector<SelectPictureActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SelectPictureActivity> {
    }
  }
}
