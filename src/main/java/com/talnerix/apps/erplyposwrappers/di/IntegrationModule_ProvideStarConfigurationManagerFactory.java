/*
 * Supplies a PrinterManagementProvider to Dagger. At each get() it fetches the Android Context
 * from its provider and passes it to IntegrationModule.provideStarConfigurationManager. A static
 * helper shared by get() and direct callers rejects a null result.
 */
package com.talnerix.apps.erplyposwrappers.di;

import android.content.Context;

import com.talnerix.apps.erplyposwrappers.component.starprint.PrinterManagementProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class IntegrationModule_ProvideStarConfigurationManagerFactory implements Factory<PrinterManagementProvider> {
  private final IntegrationModule module;

  private final Provider<Context> contextProvider;

  public IntegrationModule_ProvideStarConfigurationManagerFactory(IntegrationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PrinterManagementProvider get() {
    return provideStarConfigurationManager(module, contextProvider.get());
  }

  public static IntegrationModule_ProvideStarConfigurationManagerFactory create(
      IntegrationModule module, Provider<Context> contextProvider) {
    return new IntegrationModule_ProvideStarConfigurationManagerFactory(module, contextProvider);
  }

  public static PrinterManagementProvider provideStarConfigurationManager(IntegrationModule instance,
      Context context) {
    // If the module returns null, this throws a NullPointerException with the given message rather
    // than handing null to code that depends on PrinterManagementProvider.
    return Preconditions.checkNotNull(instance.provideStarConfigurationManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
