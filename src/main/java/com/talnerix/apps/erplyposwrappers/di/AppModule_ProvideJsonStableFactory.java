/*
 * Adapts AppModule.provideJsonStable to Dagger's Factory interface so the component can wrap it
 * and hand out the resulting Json.
 */
package com.talnerix.apps.erplyposwrappers.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.serialization.json.Json;

public final class AppModule_ProvideJsonStableFactory implements Factory<Json> {
  private final AppModule module;

  public AppModule_ProvideJsonStableFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Json get() {
    return provideJsonStable(module);
  }

  public static AppModule_ProvideJsonStableFactory create(AppModule module) {
    return new AppModule_ProvideJsonStableFactory(module);
  }

  public static Json provideJsonStable(AppModule instance) {
    // A null from the module becomes an immediate NullPointerException here rather than a later
    // failure at the point of use.
    return Preconditions.checkNotNull(instance.provideJsonStable(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
