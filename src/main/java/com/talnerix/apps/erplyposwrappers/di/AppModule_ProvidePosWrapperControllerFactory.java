/*
 * Builds PosWrapperController through AppModule.providePosWrapperController rather than the
 * controller's constructor, so the module decides how the payment service, printing service and
 * WebView are combined. get resolves the three providers in order and hands them, together with
 * the module, to the static helper. The component also calls that static helper directly.
 */
package com.talnerix.apps.erplyposwrappers.di;

import android.webkit.WebView;

import com.talnerix.apps.erplyposwrappers.controller.PosWrapperController;
import com.talnerix.apps.erplyposwrappers.service.PaymentService;
import com.talnerix.apps.erplyposwrappers.service.PrintingService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidePosWrapperControllerFactory implements Factory<PosWrapperController> {
  private final AppModule module;

  private final Provider<PaymentService> paymentServiceProvider;

  private final Provider<PrintingService> printingServiceProvider;

  private final Provider<WebView> webViewProvider;

  public AppModule_ProvidePosWrapperControllerFactory(AppModule module,
      Provider<PaymentService> paymentServiceProvider,
      Provider<PrintingService> printingServiceProvider, Provider<WebView> webViewProvider) {
    this.module = module;
    this.paymentServiceProvider = paymentServiceProvider;
    this.printingServiceProvider = printingServiceProvider;
    this.webViewProvider = webViewProvider;
  }

  @Override
  public PosWrapperController get() {
    // Providers are resolved left to right (payment service, printing service, then WebView), and
    // a new set is fetched on every call.
    return providePosWrapperController(module, paymentServiceProvider.get(), printingServiceProvider.get(), webViewProvider.get());
  }

  public static AppModule_ProvidePosWrapperControllerFactory create(AppModule module,
      Provider<PaymentService> paymentServiceProvider,
      Provider<PrintingService> printingServiceProvider, Provider<WebView> webViewProvider) {
    return new AppModule_ProvidePosWrapperControllerFactory(module, paymentServiceProvider, printingServiceProvider, webViewProvider);
  }

  public static PosWrapperController providePosWrapperController(AppModule instance,
      PaymentService paymentService, PrintingService printingService, WebView webView) {
    // Rejects a null controller from the module with a NullPointerException, so injected code can
    // rely on a non-null result.
    return Preconditions.checkNotNull(instance.providePosWrapperController(paymentService, printingService, webView),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
