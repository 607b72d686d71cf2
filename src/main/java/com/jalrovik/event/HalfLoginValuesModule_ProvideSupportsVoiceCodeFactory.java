package com.jalrovik.event;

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
public final class HalfLoginValuesModule_ProvideSupportsVoiceCodeFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provideSupportsVoiceCode();
  }

  public static HalfLoginValuesModule_ProvideSupportsVoiceCodeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provideSupportsVoiceCode() {
    return HalfLoginValuesModule.provideSupportsVoiceCode();
  }

  private static final class InstanceHolder {
    static final HalfLoginValuesModule_ProvideSupportsVoiceCodeFactory INSTANCE = new HalfLoginValuesModule_ProvideSupportsVoiceCodeFactory();
  }
}
