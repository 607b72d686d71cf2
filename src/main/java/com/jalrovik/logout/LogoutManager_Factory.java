package com.jalrovik.logout;

import com.jalrovik.repository.LogoutRepository;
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
public final class LogoutManager_Factory implements Factory<LogoutManager> {
  private final Provider<LogoutRepository> repositoryProvider;

  private LogoutManager_Factory(Provider<LogoutRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public LogoutManager get() {
    return newInstance(repositoryProvider.get());
  }

  public static LogoutManager_Factory create(Provider<LogoutRepository> repositoryProvider) {
    return new LogoutManager_Factory(repositoryProvider);
  }

  public static LogoutManager newInstance(LogoutRepository repository) {
    return new LogoutManager(repository);
  }
}
