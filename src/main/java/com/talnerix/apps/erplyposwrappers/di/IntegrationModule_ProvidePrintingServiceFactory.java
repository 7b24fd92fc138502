/*
 * Supplies a PrintingService to Dagger. On each get() it pulls the Star print bridge, the message
 * manager and the Context from its providers and forwards them to
 * IntegrationModule.providePrintingService. The static create stores the module and providers. The
 * static providePrintingService performs the call and checks for null, so get() and direct callers
 * share one route.
 */
package com.talnerix.apps.erplyposwrappers.di;

import android.content.Context;

import com.talnerix.apps.erplyposwrappers.component.starprint.ConfigurableStarPrintNative;
import com.talnerix.apps.erplyposwrappers.service.PrintingService;

import jalmevia.MPosMessagesManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class IntegrationModule_ProvidePrintingServiceFactory implements Factory<PrintingService> {
  private final IntegrationModule module;

  private final Provider<ConfigurableStarPrintNative> starProvider;

  private final Provider<MPosMessagesManager> messengerProvider;

  private final Provider<Context> contextProvider;

  public IntegrationModule_ProvidePrintingServiceFactory(IntegrationModule module,
      Provider<ConfigurableStarPrintNative> starProvider,
      Provider<MPosMessagesManager> messengerProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.starProvider = starProvider;
    this.messengerProvider = messengerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public PrintingService get() {
    // Every get() reads all three providers again in the order print bridge, messenger, context,
    // and delegates to the static helper, which does the null check.
    return providePrintingService(
        module, starProvider.get(), messengerProvider.get(), contextProvider.get());
  }

  public static IntegrationModule_ProvidePrintingServiceFactory create(IntegrationModule module,
      Provider<ConfigurableStarPrintNative> starProvider,
      Provider<MPosMessagesManager> messengerProvider,
      Provider<Context> contextProvider) {
    return new IntegrationModule_ProvidePrintingServiceFactory(
        module, starProvider, messengerProvider, contextProvider);
  }

  public static PrintingService providePrintingService(IntegrationModule instance,
      ConfigurableStarPrintNative starPrintNativeProvider,
      MPosMessagesManager messagesManagerProvider, Context context) {
    // A null from the module method is turned into a NullPointerException carrying this message,
    // so nothing that injects PrintingService ever receives null from this factory.
    return Preconditions.checkNotNull(instance.providePrintingService(
        starPrintNativeProvider, messagesManagerProvider, context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
