/*
 * Supplies StarPrintNativeImpl instances to Dagger from three providers: Context, WebView and
 * PrinterManagementProvider. get resolves each provider in turn and passes the results to
 * newInstance. Callers that already hold the three objects can call newInstance directly.
 */
package com.talnerix.apps.erplyposwrappers.component.starprint;

import android.content.Context;
import android.webkit.WebView;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StarPrintNativeImpl_Factory implements Factory<StarPrintNativeImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<WebView> webViewProvider;

  private final Provider<PrinterManagementProvider> providerProvider;

  public StarPrintNativeImpl_Factory(Provider<Context> contextProvider,
      Provider<WebView> webViewProvider, Provider<PrinterManagementProvider> providerProvider) {
    this.contextProvider = contextProvider;
    this.webViewProvider = webViewProvider;
    this.providerProvider = providerProvider;
  }

  @Override
  public StarPrintNativeImpl get() {
    // The providers are resolved in argument order on every call. Unless those providers are
    // scoped, each get may therefore receive fresh Context, WebView and PrinterManagementProvider
    // objects.
    return newInstance(contextProvider.get(), webViewProvider.get(), providerProvider.get());
  }

  public static StarPrintNativeImpl_Factory create(Provider<Context> contextProvider,
      Provider<WebView> webViewProvider, Provider<PrinterManagementProvider> providerProvider) {
    return new StarPrintNativeImpl_Factory(contextProvider, webViewProvider, providerProvider);
  }

  public static StarPrintNativeImpl newInstance(Context context, WebView webView,
      PrinterManagementProvider provider) {
    return new StarPrintNativeImpl(context, webView, provider);
  }
}
