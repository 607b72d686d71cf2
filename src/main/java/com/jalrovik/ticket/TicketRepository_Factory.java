package com.jalrovik.ticket;

import com.platform.usercenter.api.CloudServiceApi;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.annotation.processing.Generated;

@ScopeMetadata
@QualifierMetadata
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
public final class TicketRepository_Factory implements Factory<TicketRepository> {
  private final Provider<CloudServiceApi> apiProvider;

  private TicketRepository_Factory(Provider<CloudServiceApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public TicketRepository get() {
    return newInstance(apiProvider.get());
  }

  public static TicketRepository_Factory create(Provider<CloudServiceApi> apiProvider) {
    return new TicketRepository_Factory(apiProvider);
  }

  public static TicketRepository newInstance(CloudServiceApi api) {
    return new TicketRepository(api);
  }
}
