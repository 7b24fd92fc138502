/*
 * Builds ConfigurableStarPrintNative through IntegrationModule.provideConfigurableStarPrintNative,
 * combining a WebView, a PrinterManagementProvider and an Android Context. The instance form
 * resolves the three providers on each get. The static form takes finished objects, and
 * DaggerIntegrationComponent calls it when building the payment and printing services.
 */
package com.talnerix.apps.erplyposwrappers.di;

import android.content.Context;
import android.webkit.WebView;

import com.talnerix.apps.erplyposwrappers.component.starprint.ConfigurableStarPrintNative;
import com.talnerix.apps.erplyposwrappers.component.starprint.PrinterManagementProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class IntegrationModule_ProvideConfigurableStarPrintNativeFactory implements Factory<ConfigurableStarPrintNative> {
  private final IntegrationModule module;

  private final Provider<WebView> webViewProvider;

  private final Provider<PrinterManagementProvider> configurationManagerProvider;

  private final Provider<Context> contextProvider;

  public IntegrationModule_ProvideConfigurableStarPrintNativeFactory(IntegrationModule module,
      Provider<WebView> webViewProvider,
      Provider<PrinterManagementProvider> configurationManagerProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.webViewProvider = webViewProvider;
    this.configurationManagerProvider = configurationManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ConfigurableStarPrintNative get() {
    // Providers are resolved in parameter order (WebView, configuration manager, then Context) and
    // nothing is cached, so each call may yield a new printer object.
    return provideConfigurableStarPrintNative(module, webViewProvider.get(), configurationManagerProvider.get(), contextProvider.get());
  }

  public static IntegrationModule_ProvideConfigurableStarPrintNativeFactory create(
      IntegrationModule module, Provider<WebView> webViewProvider,
      Provider<PrinterManagementProvider> configurationManagerProvider,
      Provider<Context> contextProvider) {
    return new IntegrationModule_ProvideConfigurableStarPrintNativeFactory(module, webViewProvider, configurationManagerProvider, contextProvider);
  }

  public static ConfigurableStarPrintNative provideConfigurableStarPrintNative(
      IntegrationModule instance, WebView webView,
      PrinterManagementProvider configurationManager, Context context) {
    // A null from the module is rejected here with a NullPointerException, so the payment and
    // printing services never receive a missing printer object.
    return Preconditions.checkNotNull(instance.provideConfigurableStarPrintNative(webView, configurationManager, context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
