package com.jalrovik.data;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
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
public final class DeviceInfoRepository_Factory implements Factory<DeviceInfoRepository> {
  @Override
  public DeviceInfoRepository get() {
    return newInstance();
  }

  public static DeviceInfoRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DeviceInfoRepository newInstance() {
    return new DeviceInfoRepository();
  }

  private static final class InstanceHolder {
    static final DeviceInfoRepository_Factory INSTANCE = new DeviceInfoRepository_Factory();
  }
}
