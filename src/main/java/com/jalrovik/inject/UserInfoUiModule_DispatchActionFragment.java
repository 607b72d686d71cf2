package com.jalrovik.inject;

import com.platform.usercenter.ui.empty.DispatchActionFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = UserInfoUiModule_DispatchActionFragment.DispatchActionFragmentSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class UserInfoUiModule_DispatchActionFragment {
  private UserInfoUiModule_DispatchActionFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(DispatchActionFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      DispatchActionFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface DispatchActionFragmentSubcomponent extends AndroidInjector<DispatchActionFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<DispatchActionFragment> {
    }
  }
}
