package com.jalrovik.core;

import com.platform.usercenter.third.ui.ThirdInputCodeFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = ThirdUiModule_ThirdInputCodeFragment.ThirdInputCodeFragmentSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class ThirdUiModule_ThirdInputCodeFragment {
  private ThirdUiModule_ThirdInputCodeFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(ThirdInputCodeFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ThirdInputCodeFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface ThirdInputCodeFragmentSubcomponent extends AndroidInjector<ThirdInputCodeFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ThirdInputCodeFragment> {
    }
  }
}
