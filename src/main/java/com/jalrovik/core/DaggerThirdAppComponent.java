package com.jalrovik.core;

import com.jalrovik.inject.InjectorHolder_MembersInjector;
import com.jalrovik.inject.ThirdInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DaggerGenerated;
import java.util.Collections;
import javax.annotation.processing.Generated;
import javax.inject.Provider;

@DaggerGenerated
@Generated(
    value = "dagger.internal.codegen.ComponentProcessor",
    comments = "https://dagger.dev"
)
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class DaggerThirdAppComponent {
  private DaggerThirdAppComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static ThirdAppComponent create() {
    return new Builder().build();
  }

  public static final class Builder {
    private Builder() {
    }

    public ThirdAppComponent build() {
      return new ComponentImpl();
    }
  }

  private static final class ThirdComponentFactory implements ThirdComponent.Factory {
    private final ComponentImpl componentImpl;

    private ThirdComponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public ThirdComponent create() {
      return new ThirdComponentImpl(componentImpl);
    }
  }

  private static final class ThirdComponentImpl implements ThirdComponent {
    private final ComponentImpl componentImpl;

    private final ThirdComponentImpl thirdComponentImpl = this;

    ThirdComponentImpl(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;


    }

    DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(Collections.<Class<?>, Provider<dagger.android.AndroidInjector.Factory<?>>>emptyMap(), Collections.<String, Provider<dagger.android.AndroidInjector.Factory<?>>>emptyMap());
    }

    @Override
    public void inject(ThirdInjector holder) {
      injectThirdInjector(holder);
    }

    private ThirdInjector injectThirdInjector(ThirdInjector instance) {
      InjectorHolder_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  private static final class ComponentImpl implements ThirdAppComponent {
    private final ComponentImpl componentImpl = this;

    ComponentImpl() {


    }

    @Override
    public ThirdComponent.Factory thirdComponent() {
      return new ThirdComponentFactory(componentImpl);
    }
  }
}
