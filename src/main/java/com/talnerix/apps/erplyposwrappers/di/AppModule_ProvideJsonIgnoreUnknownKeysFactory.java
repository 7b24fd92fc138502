/*
 * Adapts AppModule.provideJsonIgnoreUnknownKeys to Dagger's Factory interface, returning the
 * kotlinx.serialization Json that the module builds.
 */
package com.talnerix.apps.erplyposwrappers.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.serialization.json.Json;

public final class AppModule_ProvideJsonIgnoreUnknownKeysFactory implements Factory<Json> {
  private final AppModule module;

  public AppModule_ProvideJsonIgnoreUnknownKeysFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Json get() {
    return provideJsonIgnoreUnknownKeys(module);
  }

  public static AppModule_ProvideJsonIgnoreUnknownKeysFactory create(AppModule module) {
    return new AppModule_ProvideJsonIgnoreUnknownKeysFactory(module);
  }

  /**
   * If the module returns null, this throws a NullPointerException carrying the given message at
   * once, so a null Json never reaches injected code.
   */
  public static Json provideJsonIgnoreUnknownKeys(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideJsonIgnoreUnknownKeys(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
