/*
 * Supplies PosWrapperController instances to Dagger by combining a PaymentService, a
 * PrintingService and a WebView taken from three providers. create builds the factory from those
 * providers and get resolves them. newInstance performs the actual constructor call, so a caller
 * holding concrete objects can skip the providers entirely.
 */
package com.talnerix.apps.erplyposwrappers.controller;

import android.webkit.WebView;

import com.talnerix.apps.erplyposwrappers.service.PaymentService;
import com.talnerix.apps.erplyposwrappers.service.PrintingService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PosWrapperController_Factory implements Factory<PosWrapperController> {
  private final Provider<PaymentService> paymentServiceProvider;

  private final Provider<PrintingService> printingServiceProvider;

  private final Provider<WebView> webViewProvider;

  public PosWrapperController_Factory(Provider<PaymentService> paymentServiceProvider,
      Provider<PrintingService> printingServiceProvider, Provider<WebView> webViewProvider) {
    this.paymentServiceProvider = paymentServiceProvider;
    this.printingServiceProvider = printingServiceProvider;
    this.webViewProvider = webViewProvider;
  }

  @Override
  public PosWrapperController get() {
    // Every call resolves all three providers and builds a new controller, with nothing remembered
    // between calls. Two calls can therefore yield controllers over different service objects if
    // the providers are unscoped.
    return newInstance(paymentServiceProvider.get(), printingServiceProvider.get(), webViewProvider.get());
  }

  public static PosWrapperController_Factory create(Provider<PaymentService> paymentServiceProvider,
      Provider<PrintingService> printingServiceProvider, Provider<WebView> webViewProvider) {
    return new PosWrapperController_Factory(paymentServiceProvider, printingServiceProvider, webViewProvider);
  }

  public static PosWrapperController newInstance(PaymentService paymentService,
      PrintingService printingService, WebView webView) {
    return new PosWrapperController(paymentService, printingService, webView);
  }
}
