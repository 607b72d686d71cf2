package com.platform.usercenter.provider;

import com.jalrovik.data.DeviceInfoRepository;
import com.jalrovik.data.LocalAccountDataSource;
import com.jalrovik.repository.BiometricRepository;
import com.jalrovik.repository.RegisterRepository;
import com.jalrovik.repository.ScreenRepository;
import com.jalrovik.repository.UrlRepository;
import com.jalrovik.repository.VerifyInfoRepository;
import com.jalrovik.startup.AccountInitTask;
import com.jalrovik.startup.SessionInitTask;
import com.jalrovik.token.PreTokenManager;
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
public final class AccountProvider_MembersInjector implements MembersInjector<AccountProvider> {
  private final Provider<LocalAccountDataSource> loginDataManagerProvider;

  private final Provider<PreTokenManager> preTokenManagerProvider;

  private final Provider<RegisterRepository> tokenRepositoryProvider;

  private final Provider<DeviceInfoRepository> deviceInfoProvider;

  private final Provider<AccountInitTask> coreAccountProvider;

  private final Provider<UrlRepository> userInfoServiceProvider;

  private final Provider<ScreenRepository> addressRepositoryProvider;

  private final Provider<BiometricRepository> biometricRepositoryProvider;

  private final Provider<SessionInitTask> sessionManagerProvider;

  private final Provider<VerifyInfoRepository> verifyInfoSourceProvider;

  private AccountProvider_MembersInjector(Provider<LocalAccountDataSource> loginDataManagerProvider,
      Provider<PreTokenManager> preTokenManagerProvider,
      Provider<RegisterRepository> tokenRepositoryProvider,
      Provider<DeviceInfoRepository> deviceInfoProvider,
      Provider<AccountInitTask> coreAccountProvider,
      Provider<UrlRepository> userInfoServiceProvider,
      Provider<ScreenRepository> addressRepositoryProvider,
      Provider<BiometricRepository> biometricRepositoryProvider,
      Provider<SessionInitTask> sessionManagerProvider,
      Provider<VerifyInfoRepository> verifyInfoSourceProvider) {
    this.loginDataManagerProvider = loginDataManagerProvider;
    this.preTokenManagerProvider = preTokenManagerProvider;
    this.tokenRepositoryProvider = tokenRepositoryProvider;
    this.deviceInfoProvider = deviceInfoProvider;
    this.coreAccountProvider = coreAccountProvider;
    this.userInfoServiceProvider = userInfoServiceProvider;
    this.addressRepositoryProvider = addressRepositoryProvider;
    this.biometricRepositoryProvider = biometricRepositoryProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.verifyInfoSourceProvider = verifyInfoSourceProvider;
  }

  @Override
  public void injectMembers(AccountProvider instance) {
    injectLoginDataManager(instance, loginDataManagerProvider.get());
    injectPreTokenManager(instance, preTokenManagerProvider.get());
    injectTokenRepository(instance, tokenRepositoryProvider.get());
    injectDeviceInfoProvider(instance, deviceInfoProvider.get());
    injectCoreAccountProvider(instance, coreAccountProvider.get());
    injectUserInfoService(instance, userInfoServiceProvider.get());
    injectAddressRepository(instance, addressRepositoryProvider.get());
    injectBiometricRepository(instance, biometricRepositoryProvider.get());
    injectSessionManager(instance, sessionManagerProvider.get());
    injectVerifyInfoSource(instance, verifyInfoSourceProvider.get());
  }

  public static MembersInjector<AccountProvider> create(
      Provider<LocalAccountDataSource> loginDataManagerProvider,
      Provider<PreTokenManager> preTokenManagerProvider,
      Provider<RegisterRepository> tokenRepositoryProvider,
      Provider<DeviceInfoRepository> deviceInfoProvider,
      Provider<AccountInitTask> coreAccountProvider,
      Provider<UrlRepository> userInfoServiceProvider,
      Provider<ScreenRepository> addressRepositoryProvider,
      Provider<BiometricRepository> biometricRepositoryProvider,
      Provider<SessionInitTask> sessionManagerProvider,
      Provider<VerifyInfoRepository> verifyInfoSourceProvider) {
    return new AccountProvider_MembersInjector(loginDataManagerProvider, preTokenManagerProvider, tokenRepositoryProvider, deviceInfoProvider, coreAccountProvider, userInfoServiceProvider, addressRepositoryProvider, biometricRepositoryProvider, sessionManagerProvider, verifyInfoSourceProvider);
  }

  @InjectedFieldSignature("com.platform.usercenter.provider.AccountProvider.loginDataManager")
  public static void injectLoginDataManager(AccountProvider instance,
      LocalAccountDataSource loginDataManager) {
    instance.loginDataManager = loginDataManager;
  }

  @InjectedFieldSignature("com.platform.usercenter.provider.AccountProvider.preTokenManager")
  public static void injectPreTokenManager(AccountProvider instance,
      PreTokenManager preTokenManager) {
    instance.preTokenManager = preTokenManager;
  }

  @InjectedFieldSignature("com.platform.usercenter.provider.AccountProvider.tokenRepository")
  public static void injectTokenRepository(AccountProvider instance,
      RegisterRepository tokenRepository) {
    instance.tokenRepository = tokenRepository;
  }

  @InjectedFieldSignature("com.platform.usercenter.provider.AccountProvider.deviceInfoProvider")
  public static void injectDeviceInfoProvider(AccountProvider instance,
      DeviceInfoRepository deviceInfoProvider) {
    instance.deviceInfoProvider = deviceInfoProvider;
  }

  @InjectedFieldSignature("com.platform.usercenter.provider.AccountProvider.coreAccountProvider")
  public static void injectCoreAccountProvider(AccountProvider instance,
      AccountInitTask coreAccountProvider) {
    instance.coreAccountProvider = coreAccountProvider;
  }

  @InjectedFieldSignature("com.platform.usercenter.provider.AccountProvider.userInfoService")
  public static void injectUserInfoService(AccountProvider instance,
      UrlRepository userInfoService) {
    instance.userInfoService = userInfoService;
  }

  @InjectedFieldSignature("com.platform.usercenter.provider.AccountProvider.addressRepository")
  public static void injectAddressRepository(AccountProvider instance,
      ScreenRepository addressRepository) {
    instance.addressRepository = addressRepository;
  }

  @InjectedFieldSignature("com.platform.usercenter.provider.AccountProvider.biometricRepository")
  public static void injectBiometricRepository(AccountProvider instance,
      BiometricRepository biometricRepository) {
    instance.biometricRepository = biometricRepository;
  }

  @InjectedFieldSignature("com.platform.usercenter.provider.AccountProvider.sessionManager")
  public static void injectSessionManager(AccountProvider instance,
      SessionInitTask sessionManager) {
    instance.sessionManager = sessionManager;
  }

  @InjectedFieldSignature("com.platform.usercenter.provider.AccountProvider.verifyInfoSource")
  public static void injectVerifyInfoSource(AccountProvider instance,
      VerifyInfoRepository verifyInfoSource) {
    instance.verifyInfoSource = verifyInfoSource;
  }
}
