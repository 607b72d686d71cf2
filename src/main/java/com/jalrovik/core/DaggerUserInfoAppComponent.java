package com.jalrovik.core;

import com.jalrovik.inject.InjectorHolder_MembersInjector;
import com.jalrovik.inject.UserInfoInjector;
import com.jalrovik.userinfo.UserInfoComponent;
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
public final class DaggerUserInfoAppComponent {
  private DaggerUserInfoAppComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static UserInfoAppComponent create() {
    return new Builder().build();
  }

  public static final class Builder {
    private Builder() {
    }

    public UserInfoAppComponent build() {
      return new ComponentImpl();
    }
  }

  private static final class UserInfoComponentFactory implements UserInfoComponent.Factory {
    private final ComponentImpl componentImpl;

    private UserInfoComponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public UserInfoComponent create() {
      return new UserInfoComponentImpl(componentImpl);
    }
  }

  private static final class UserInfoComponentImpl implements UserInfoComponent {
    private final ComponentImpl componentImpl;

    private final UserInfoComponentImpl userInfoComponentImpl = this;

    UserInfoComponentImpl(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;


    }

    DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(Collections.<Class<?>, Provider<dagger.android.AndroidInjector.Factory<?>>>emptyMap(), Collections.<String, Provider<dagger.android.AndroidInjector.Factory<?>>>emptyMap());
    }

    @Override
    public void inject(ComponentHolder holder) {
      injectComponentHolder(holder);
    }

    @Override
    public void inject(UserInfoInjector holder) {
      injectUserInfoInjector(holder);
    }

    private ComponentHolder injectComponentHolder(ComponentHolder instance) {
      InjectorHolder_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      return instance;
    }

    private UserInfoInjector injectUserInfoInjector(UserInfoInjector instance2) {
      InjectorHolder_MembersInjector.injectAndroidInjector(instance2, dispatchingAndroidInjectorOfObject());
      return instance2;
    }
  }

  private static final class ComponentImpl implements UserInfoAppComponent {
    private final ComponentImpl componentImpl = this;

    ComponentImpl() {


    }

    @Override
    public UserInfoComponent.Factory userInfoComponentFactory() {
      return new UserInfoComponentFactory(componentImpl);
    }
  }
}
