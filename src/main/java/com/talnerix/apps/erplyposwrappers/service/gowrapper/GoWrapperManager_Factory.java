/*
 * Constructs GoWrapperManager objects for Dagger through the class's constructor. It draws the
 * Context, the message manager, the CayanMiniNativeInterface and the Star print bridge from four
 * providers. create stores the providers once, and newInstance calls the constructor directly.
 * Unlike the module-based factories, no null check is applied, because a constructor result is
 * never null.
 */
package com.talnerix.apps.erplyposwrappers.service.gowrapper;

import android.content.Context;

import com.talnerix.apps.erplyposwrappers.component.starprint.ConfigurableStarPrintNative;

import jalmevia.CayanMiniNativeInterface;
import jalmevia.MPosMessagesManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GoWrapperManager_Factory implements Factory<GoWrapperManager> {
  private final Provider<Context> contextProvider;

  private final Provider<MPosMessagesManager> posMessagesManagerProvider;

  private final Provider<CayanMiniNativeInterface> cayanMiniNativeInterfaceProvider;

  private final Provider<ConfigurableStarPrintNative> starPrintNativeProvider;

  public GoWrapperManager_Factory(Provider<Context> contextProvider,
      Provider<MPosMessagesManager> posMessagesManagerProvider,
      Provider<CayanMiniNativeInterface> cayanMiniNativeInterfaceProvider,
      Provider<ConfigurableStarPrintNative> starPrintNativeProvider) {
    this.contextProvider = contextProvider;
    this.posMessagesManagerProvider = posMessagesManagerProvider;
    this.cayanMiniNativeInterfaceProvider = cayanMiniNativeInterfaceProvider;
    this.starPrintNativeProvider = starPrintNativeProvider;
  }

  @Override
  public GoWrapperManager get() {
    // Each get() reads all four providers and goes through newInstance, which runs the
    // constructor, so this factory by itself returns a new GoWrapperManager on every call.
    return newInstance(contextProvider.get(), posMessagesManagerProvider.get(), cayanMiniNativeInterfaceProvider.get(), starPrintNativeProvider.get());
  }

  public static GoWrapperManager_Factory create(Provider<Context> contextProvider,
      Provider<MPosMessagesManager> posMessagesManagerProvider,
      Provider<CayanMiniNativeInterface> cayanMiniNativeInterfaceProvider,
      Provider<ConfigurableStarPrintNative> starPrintNativeProvider) {
    return new GoWrapperManager_Factory(contextProvider, posMessagesManagerProvider, cayanMiniNativeInterfaceProvider, starPrintNativeProvider);
  }

  public static GoWrapperManager newInstance(Context context,
      MPosMessagesManager posMessagesManager, CayanMiniNativeInterface cayanMiniNativeInterface,
      ConfigurableStarPrintNative starPrintNative) {
    // Arguments are passed in the constructor's parameter order: context, message manager, Cayan
    // interface, then print bridge; reordering providers here must match any change to that
    // constructor.
    return new GoWrapperManager(context, posMessagesManager, cayanMiniNativeInterface, starPrintNative);
  }
}
