package com.platform.usercenter.service;

import com.jalrovik.ticket.TicketRepository;
import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import javax.annotation.processing.Generated;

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
public final class CheckSecurityManager_MembersInjector implements MembersInjector<CheckSecurityManager> {
  private final Provider<TicketRepository> ticketRepositoryProvider;

  private CheckSecurityManager_MembersInjector(
      Provider<TicketRepository> ticketRepositoryProvider) {
    this.ticketRepositoryProvider = ticketRepositoryProvider;
  }

  @Override
  public void injectMembers(CheckSecurityManager instance) {
    injectTicketRepository(instance, ticketRepositoryProvider.get());
  }

  public static MembersInjector<CheckSecurityManager> create(
      Provider<TicketRepository> ticketRepositoryProvider) {
    return new CheckSecurityManager_MembersInjector(ticketRepositoryProvider);
  }

  @InjectedFieldSignature("com.platform.usercenter.service.CheckSecurityManager.ticketRepository")
  public static void injectTicketRepository(CheckSecurityManager instance,
      TicketRepository ticketRepository) {
    instance.ticketRepository = ticketRepository;
  }
}
