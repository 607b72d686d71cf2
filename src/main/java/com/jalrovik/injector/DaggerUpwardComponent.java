package com.jalrovik.injector;

import com.jalrovik.component.AppComponent;
import com.jalrovik.upward.UpwardRepository;
import com.platform.usercenter.ac.upward.UpwardProvider;
import com.platform.usercenter.ac.upward.UpwardProvider_MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import javax.annotation.processing.Generated;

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
public final class DaggerUpwardComponent {
  private DaggerUpwardComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public UpwardComponent build() {
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new ComponentImpl(appComponent);
    }
  }

  private static final class ComponentImpl implements UpwardComponent {
    private final ComponentImpl componentImpl = this;

    ComponentImpl(AppComponent appComponentParam) {


    }

    @Override
    public void inject(UpwardProvider provider) {
      injectUpwardProvider(provider);
    }

    private UpwardProvider injectUpwardProvider(UpwardProvider instance) {
      UpwardProvider_MembersInjector.injectMRepository(instance, new UpwardRepository());
      return instance;
    }
  }
}
