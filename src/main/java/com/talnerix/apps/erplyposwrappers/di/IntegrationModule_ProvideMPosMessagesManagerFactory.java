/*
 * Builds MPosMessagesManager through IntegrationModule.provideMPosMessagesManager, whose only
 * input is a WebView. The component calls the static helper twice per controller request, once for
 * each service.
 */
package com.talnerix.apps.erplyposwrappers.di;

import android.webkit.WebView;

import jalmevia.MPosMessagesManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class IntegrationModule_ProvideMPosMessagesManagerFactory implements Factory<MPosMessagesManager> {
  private final IntegrationModule module;

  private final Provider<WebView> webViewProvider;

  public IntegrationModule_ProvideMPosMessagesManagerFactory(IntegrationModule module,
      Provider<WebView> webViewProvider) {
    this.module = module;
    this.webViewProvider = webViewProvider;
  }

  @Override
  public MPosMessagesManager get() {
    // The WebView is resolved on every call and the manager is not cached, so repeated gets may
    // create separate managers.
    return provideMPosMessagesManager(module, webViewProvider.get());
  }

  public static IntegrationModule_ProvideMPosMessagesManagerFactory create(IntegrationModule module,
      Provider<WebView> webViewProvider) {
    return new IntegrationModule_ProvideMPosMessagesManagerFactory(module, webViewProvider);
  }

  public static MPosMessagesManager provideMPosMessagesManager(IntegrationModule instance,
      WebView webView) {
    // A null manager from the module causes an immediate NullPointerException with the message
    // below.
    return Preconditions.checkNotNull(instance.provideMPosMessagesManager(webView),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
