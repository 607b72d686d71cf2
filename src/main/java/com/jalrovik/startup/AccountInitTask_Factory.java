package com.jalrovik.startup;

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
public final class AccountInitTask_Factory implements Factory<AccountInitTask> {
  @Override
  public AccountInitTask get() {
    return newInstance();
  }

  public static AccountInitTask_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AccountInitTask newInstance() {
    return new AccountInitTask();
  }

  private static final class InstanceHolder {
    static final AccountInitTask_Factory INSTANCE = new AccountInitTask_Factory();
  }
}
