/*
 * Builds a PaymentService for Dagger. On each get() call it resolves the Star print bridge, the
 * message manager and the Android Context from their providers and passes them to
 * IntegrationModule.providePaymentService. The static create method wires the providers once. The
 * static providePaymentService helper makes the module call and applies the null check, so get()
 * and any direct caller go through the same path.
 */
package com.talnerix.apps.erplyposwrappers.di;

import android.content.Context;

import com.talnerix.apps.erplyposwrappers.component.starprint.ConfigurableStarPrintNative;
import com.talnerix.apps.erplyposwrappers.service.PaymentService;

import jalmevia.MPosMessagesManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class IntegrationModule_ProvidePaymentServiceFactory implements Factory<PaymentService> {
  private final IntegrationModule module;

  private final Provider<ConfigurableStarPrintNative> starProvider;

  private final Provider<MPosMessagesManager> messengerProvider;

  private final Provider<Context> contextProvider;

  public IntegrationModule_ProvidePaymentServiceFactory(IntegrationModule module,
      Provider<ConfigurableStarPrintNative> starProvider,
      Provider<MPosMessagesManager> messengerProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.starProvider = starProvider;
    this.messengerProvider = messengerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public PaymentService get() {
    // The three providers are read on every call, in the order print bridge, messenger, then
    // context, and the results are handed straight to the static helper.
    return providePaymentService(
        module, starProvider.get(), messengerProvider.get(), contextProvider.get());
  }

  public static IntegrationModule_ProvidePaymentServiceFactory create(IntegrationModule module,
      Provider<ConfigurableStarPrintNative> starProvider,
      Provider<MPosMessagesManager> messengerProvider,
      Provider<Context> contextProvider) {
    return new IntegrationModule_ProvidePaymentServiceFactory(
        module, starProvider, messengerProvider, contextProvider);
  }

  public static PaymentService providePaymentService(IntegrationModule instance,
      ConfigurableStarPrintNative starPrintNativeProvider,
      MPosMessagesManager messagesManagerProvider, Context context) {
    // The module method may not return null: a null result throws a NullPointerException with this
    // message, so null never reaches anything that injects a PaymentService.
    return Preconditions.checkNotNull(instance.providePaymentService(
        starPrintNativeProvider, messagesManagerProvider, context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
