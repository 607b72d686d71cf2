package com.jalrovik.inject;

import com.platform.usercenter.dialog.SelectGenderFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = UserInfoUiModule_SelectGenderFragment.SelectGenderFragmentSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class UserInfoUiModule_SelectGenderFragment {
  private UserInfoUiModule_SelectGenderFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(SelectGenderFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SelectGenderFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface SelectGenderFragmentSubcomponent extends AndroidInjector<SelectGenderFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SelectGenderFragment> {
    }
  }
}
