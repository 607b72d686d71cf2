package com.jalrovik.event;

import com.platform.usercenter.ui.empty.OpenNoticeFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = AccountUiModule_OpenNoticeFragment.OpenNoticeFragmentSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class AccountUiModule_OpenNoticeFragment {
  private AccountUiModule_OpenNoticeFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(OpenNoticeFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      OpenNoticeFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface OpenNoticeFragmentSubcomponent extends AndroidInjector<OpenNoticeFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<OpenNoticeFragment> {
    }
  }
}
