package com.jalrovik.inject;

import com.platform.usercenter.dialog.UnbindFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = UserInfoUiModule_UnbindFragment.UnbindFragmentSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class UserInfoUiModule_UnbindFragment {
  private UserInfoUiModule_UnbindFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(UnbindFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      UnbindFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface UnbindFragmentSubcomponent extends AndroidInjector<UnbindFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<UnbindFragment> {
    }
  }
}
