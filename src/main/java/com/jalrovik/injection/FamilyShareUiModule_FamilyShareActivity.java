package com.jalrovik.injection;

import com.platform.usercenter.family.ui.FamilyShareActivity;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = FamilyShareUiModule_FamilyShareActivity.FamilyShareActivitySubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class FamilyShareUiModule_FamilyShareActivity {
  private FamilyShareUiModule_FamilyShareActivity() {
  }

  @Binds
  @IntoMap
  @ClassKey(FamilyShareActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      FamilyShareActivitySubcomponent.Factory builder);

  @Subcomponent
  public interface FamilyShareActivitySubcomponent extends AndroidInjector<FamilyShareActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<FamilyShareActivity> {
    }
  }
}
