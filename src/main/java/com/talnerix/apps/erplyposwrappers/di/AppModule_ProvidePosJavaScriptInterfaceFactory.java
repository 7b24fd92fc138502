/*
 * Exposes AppModule.providePosJavaScriptInterface as a Dagger Factory. The module method takes no
 * arguments, so get simply forwards to the static helper.
 */
package com.talnerix.apps.erplyposwrappers.di;

import com.talnerix.apps.erplyposwrappers.service.webinterface.PosJavaScriptInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidePosJavaScriptInterfaceFactory implements Factory<PosJavaScriptInterface> {
  private final AppModule module;

  public AppModule_ProvidePosJavaScriptInterfaceFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public PosJavaScriptInterface get() {
    return providePosJavaScriptInterface(module);
  }

  public static AppModule_ProvidePosJavaScriptInterfaceFactory create(AppModule module) {
    return new AppModule_ProvidePosJavaScriptInterfaceFactory(module);
  }

  /**
   * The component calls this helper directly on every posJavaScriptInterface request, so each
   * request reaches the module method again. A null result is rejected with a
   * NullPointerException.
   */
  public static PosJavaScriptInterface providePosJavaScriptInterface(AppModule instance) {
    return Preconditions.checkNotNull(instance.providePosJavaScriptInterface(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
