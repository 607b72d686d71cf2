package com.platform.account.token.manager.api.bean;

import com.platform.account.base.utils.os.DeviceContext;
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
public final class AcOpTokenUpgradeRequest_MembersInjector implements MembersInjector<AcOpTokenUpgradeRequest> {
  private final Provider<DeviceContext> contextProvider;

  private AcOpTokenUpgradeRequest_MembersInjector(Provider<DeviceContext> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public void injectMembers(AcOpTokenUpgradeRequest instance) {
    injectContext(instance, contextProvider.get());
  }

  public static MembersInjector<AcOpTokenUpgradeRequest> create(
      Provider<DeviceContext> contextProvider) {
    return new AcOpTokenUpgradeRequest_MembersInjector(contextProvider);
  }

  @InjectedFieldSignature("com.platform.account.token.manager.api.bean.AcOpTokenUpgradeRequest.context")
  public static void injectContext(AcOpTokenUpgradeRequest instance, DeviceContext context) {
    instance.context = context;
  }
}
