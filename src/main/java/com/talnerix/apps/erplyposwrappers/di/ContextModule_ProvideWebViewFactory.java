/*
 * Exposes ContextModule.provideWebView as a Dagger Factory for the WebView that the component
 * passes to the printing, messaging and controller bindings.
 */
package com.talnerix.apps.erplyposwrappers.di;

import android.webkit.WebView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextModule_ProvideWebViewFactory implements Factory<WebView> {
  private final ContextModule module;

  public ContextModule_ProvideWebViewFactory(ContextModule module) {
    this.module = module;
  }

  @Override
  public WebView get() {
    return provideWebView(module);
  }

  public static ContextModule_ProvideWebViewFactory create(ContextModule module) {
    return new ContextModule_ProvideWebViewFactory(module);
  }

  public static WebView provideWebView(ContextModule instance) {
    // Each call asks the module again, so whether those bindings see one WebView depends on what
    // provideWebView returns.
    return Preconditions.checkNotNull(instance.provideWebView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
