package com.platform.usercenter.ac.upward;

import com.jalrovik.upward.UpwardRepository;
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
public final class UpwardProvider_MembersInjector implements MembersInjector<UpwardProvider> {
  private final Provider<UpwardRepository> mRepositoryProvider;

  private UpwardProvider_MembersInjector(Provider<UpwardRepository> mRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
  }

  @Override
  public void injectMembers(UpwardProvider instance) {
    injectMRepository(instance, mRepositoryProvider.get());
  }

  public static MembersInjector<UpwardProvider> create(
      Provider<UpwardRepository> mRepositoryProvider) {
    return new UpwardProvider_MembersInjector(mRepositoryProvider);
  }

  @InjectedFieldSignature("com.platform.usercenter.ac.upward.UpwardProvider.mRepository")
  public static void injectMRepository(UpwardProvider instance, UpwardRepository mRepository) {
    instance.mRepository = mRepository;
  }
}
