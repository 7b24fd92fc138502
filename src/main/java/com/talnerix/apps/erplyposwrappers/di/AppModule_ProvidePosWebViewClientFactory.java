/*
 * Exposes AppModule.providePosWebViewClient as a Dagger Factory, feeding it the Android Context
 * resolved from the held provider. The component bypasses the provider path: it passes the Context
 * it obtains from ContextModule straight to the static helper.
 */
package com.talnerix.apps.erplyposwrappers.di;

import android.content.Context;

import com.talnerix.apps.erplyposwrappers.service.webinterface.PosWebViewClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidePosWebViewClientFactory implements Factory<PosWebViewClient> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvidePosWebViewClientFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PosWebViewClient get() {
    // The Context is fetched anew on each get, just before the module method runs.
    return providePosWebViewClient(module, contextProvider.get());
  }

  public static AppModule_ProvidePosWebViewClientFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvidePosWebViewClientFactory(module, contextProvider);
  }

  public static PosWebViewClient providePosWebViewClient(AppModule instance, Context context) {
    return Preconditions.checkNotNull(instance.providePosWebViewClient(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
