package com.jalrovik.core;

import com.jalrovik.ticket.TicketRepository;
import com.platform.usercenter.service.CheckSecurityManager;
import com.platform.usercenter.service.CheckSecurityManager_MembersInjector;
import dagger.internal.DaggerGenerated;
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
public final class DaggerDependencyComponent {
  private DaggerDependencyComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static DependencyComponent create() {
    return new Builder().build();
  }

  public static final class Builder {
    private Builder() {
    }

    public DependencyComponent build() {
      return new ComponentImpl();
    }
  }

  private static final class ComponentImpl implements DependencyComponent {
    private final ComponentImpl componentImpl = this;

    ComponentImpl() {


    }

    TicketRepository ticketRepository() {
      return new TicketRepository(DependencyModule_ProvideCloudServiceApiFactory.provideCloudServiceApi());
    }

    @Override
    public void inject(CheckSecurityManager manager) {
      injectCheckSecurityManager(manager);
    }

    private CheckSecurityManager injectCheckSecurityManager(CheckSecurityManager instance) {
      CheckSecurityManager_MembersInjector.injectTicketRepository(instance, ticketRepository());
      return instance;
    }
  }
}
