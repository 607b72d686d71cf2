package com.jalrovik.inject;

import com.platform.usercenter.ui.modifyname.ModifyNameActivity;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = UserInfoUiModule_ModifyNameActivity.ModifyNameActivitySubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class UserInfoUiModule_ModifyNameActivity {
  private UserInfoUiModule_ModifyNameActivity() {
  }

  @Binds
  @IntoMap
  @ClassKey(ModifyNameActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ModifyNameActivitySubcomponent.Factory builder);

  @Subcomponent
  public interface ModifyNameActivitySubcomponent extends AndroidInjector<ModifyNameActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ModifyNameActivity> {
    }
  }
}
