/*
 * Builds PrinterManagementProvider objects for Dagger, passing in the Android Context taken from
 * the held provider each time get is called.
 */
package com.talnerix.apps.erplyposwrappers.component.starprint;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PrinterManagementProvider_Factory implements Factory<PrinterManagementProvider> {
  private final javax.inject.Provider<Context> contextProvider;

  public PrinterManagementProvider_Factory(javax.inject.Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PrinterManagementProvider get() {
    // Each call constructs a new PrinterManagementProvider and caches nothing, so callers that
    // need one shared instance must wrap this factory, for example with DoubleCheck.
    return newInstance(contextProvider.get());
  }

  public static PrinterManagementProvider_Factory create(
      javax.inject.Provider<Context> contextProvider) {
    return new PrinterManagementProvider_Factory(contextProvider);
  }

  public static PrinterManagementProvider newInstance(Context context) {
    return new PrinterManagementProvider(context);
  }
}
