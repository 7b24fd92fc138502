/*
 * Exposes AppModule.providePosWebChromeClient as a Dagger Factory that takes no other
 * dependencies.
 */
package com.talnerix.apps.erplyposwrappers.di;

import com.talnerix.apps.erplyposwrappers.service.webinterface.PosWebChromeClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidePosWebChromeClientFactory implements Factory<PosWebChromeClient> {
  private final AppModule module;

  public AppModule_ProvidePosWebChromeClientFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public PosWebChromeClient get() {
    return providePosWebChromeClient(module);
  }

  public static AppModule_ProvidePosWebChromeClientFactory create(AppModule module) {
    return new AppModule_ProvidePosWebChromeClientFactory(module);
  }

  /**
   * The component calls this helper itself for each posWebChromeClient request, with no caching. A
   * null from the module ends in a NullPointerException carrying the message below.
   */
  public static PosWebChromeClient providePosWebChromeClient(AppModule instance) {
    return Preconditions.checkNotNull(instance.providePosWebChromeClient(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
