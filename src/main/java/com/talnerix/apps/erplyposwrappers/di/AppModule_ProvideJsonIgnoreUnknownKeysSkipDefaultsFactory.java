/*
 * Adapts AppModule.provideJsonIgnoreUnknownKeysSkipDefaults to Dagger's Factory interface. Both
 * get and the static helper route to that one module method.
 */
package com.talnerix.apps.erplyposwrappers.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.serialization.json.Json;

public final class AppModule_ProvideJsonIgnoreUnknownKeysSkipDefaultsFactory implements Factory<Json> {
  private final AppModule module;

  public AppModule_ProvideJsonIgnoreUnknownKeysSkipDefaultsFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Json get() {
    // The module is asked again on every call. Whether callers share one Json therefore depends on
    // the DoubleCheck wrapper that the component puts around this factory, not on this class.
    return provideJsonIgnoreUnknownKeysSkipDefaults(module);
  }

  public static AppModule_ProvideJsonIgnoreUnknownKeysSkipDefaultsFactory create(AppModule module) {
    return new AppModule_ProvideJsonIgnoreUnknownKeysSkipDefaultsFactory(module);
  }

  public static Json provideJsonIgnoreUnknownKeysSkipDefaults(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideJsonIgnoreUnknownKeysSkipDefaults(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
