/*
 * Creates MPosMessagesManagerImpl objects for Dagger, each built around the WebView obtained from
 * the provider at get() time. create wires the provider, and newInstance calls the constructor.
 */
package com.talnerix.apps.erplyposwrappers.service.gowrapper;

import android.webkit.WebView;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MPosMessagesManagerImpl_Factory implements Factory<MPosMessagesManagerImpl> {
  private final Provider<WebView> webViewProvider;

  public MPosMessagesManagerImpl_Factory(Provider<WebView> webViewProvider) {
    this.webViewProvider = webViewProvider;
  }

  @Override
  public MPosMessagesManagerImpl get() {
    return newInstance(webViewProvider.get());
  }

  public static MPosMessagesManagerImpl_Factory create(Provider<WebView> webViewProvider) {
    return new MPosMessagesManagerImpl_Factory(webViewProvider);
  }

  public static MPosMessagesManagerImpl newInstance(WebView webView) {
    return new MPosMessagesManagerImpl(webView);
  }
}
