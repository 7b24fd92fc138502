/*
 * Assembles the object graph behind IntegrationComponent from three modules. ContextModule
 * supplies the Context and WebView. IntegrationModule builds the printer and messaging pieces and
 * both services. AppModule builds the web clients, the controller and three Json instances. Only
 * the Json bindings are wrapped in DoubleCheck, once, in initialize; every other accessor rebuilds
 * its whole dependency chain on each call. Callers obtain the component through builder, set a
 * ContextModule, then call build.
 */
package com.talnerix.apps.erplyposwrappers.di;

import com.talnerix.apps.erplyposwrappers.component.starprint.ConfigurableStarPrintNative;
import com.talnerix.apps.erplyposwrappers.component.starprint.PrinterManagementProvider;
import com.talnerix.apps.erplyposwrappers.controller.PosWrapperController;
import com.talnerix.apps.erplyposwrappers.service.PaymentService;
import com.talnerix.apps.erplyposwrappers.service.PrintingService;
import com.talnerix.apps.erplyposwrappers.service.webinterface.PosJavaScriptInterface;
import com.talnerix.apps.erplyposwrappers.service.webinterface.PosWebChromeClient;
import com.talnerix.apps.erplyposwrappers.service.webinterface.PosWebViewClient;

import jalmevia.MPosMessagesManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.serialization.json.Json;

public final class DaggerIntegrationComponent implements IntegrationComponent {
  private final IntegrationModule integrationModule;

  private final ContextModule contextModule;

  private final AppModule appModule;

  /**
   * These three fields are assigned only in initialize, which the constructor runs after storing
   * the modules; reading them earlier would find null.
   */
  private Provider<Json> provideJsonIgnoreUnknownKeysSkipDefaultsProvider;

  private Provider<Json> provideJsonIgnoreUnknownKeysProvider;

  private Provider<Json> provideJsonStableProvider;

  private DaggerIntegrationComponent(ContextModule contextModuleParam, AppModule appModuleParam,
      IntegrationModule integrationModuleParam) {
    this.appModule = appModuleParam;
    this.contextModule = contextModuleParam;
    this.integrationModule = integrationModuleParam;
    initialize(contextModuleParam, appModuleParam, integrationModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private PrinterManagementProvider starConfigurationManager() {
    return IntegrationModule_ProvideStarConfigurationManagerFactory.provideStarConfigurationManager(integrationModule, ContextModule_ProvideContextFactory.provideContext(contextModule));
  }

  /**
   * Each call also builds a fresh PrinterManagementProvider. As a result, the two services below
   * do not share one ConfigurableStarPrintNative unless IntegrationModule returns a shared
   * instance.
   */
  private ConfigurableStarPrintNative configurableStarPrintNative() {
    return IntegrationModule_ProvideConfigurableStarPrintNativeFactory.provideConfigurableStarPrintNative(integrationModule, ContextModule_ProvideWebViewFactory.provideWebView(contextModule), starConfigurationManager(), ContextModule_ProvideContextFactory.provideContext(contextModule));
  }

  private MPosMessagesManager mPosMessagesManager() {
    return IntegrationModule_ProvideMPosMessagesManagerFactory.provideMPosMessagesManager(integrationModule, ContextModule_ProvideWebViewFactory.provideWebView(contextModule));
  }

  /**
   * Builds the payment service from a new ConfigurableStarPrintNative, a new MPosMessagesManager
   * and the Context. printingService follows the same recipe, so each call constructs its own
   * helper objects through the module methods.
   */
  private PaymentService paymentService() {
    return IntegrationModule_ProvidePaymentServiceFactory.providePaymentService(integrationModule, configurableStarPrintNative(), mPosMessagesManager(), ContextModule_ProvideContextFactory.provideContext(contextModule));
  }

  private PrintingService printingService() {
    return IntegrationModule_ProvidePrintingServiceFactory.providePrintingService(integrationModule, configurableStarPrintNative(), mPosMessagesManager(), ContextModule_ProvideContextFactory.provideContext(contextModule));
  }

  /**
   * DoubleCheck gives each Json binding lazy, thread-safe single creation: the module method runs
   * on the first get, and the same Json is returned afterwards.
   */
  private void initialize(final ContextModule contextModuleParam, final AppModule appModuleParam,
      final IntegrationModule integrationModuleParam) {
    this.provideJsonIgnoreUnknownKeysSkipDefaultsProvider = DoubleCheck.provider(AppModule_ProvideJsonIgnoreUnknownKeysSkipDefaultsFactory.create(appModuleParam));
    this.provideJsonIgnoreUnknownKeysProvider = DoubleCheck.provider(AppModule_ProvideJsonIgnoreUnknownKeysFactory.create(appModuleParam));
    this.provideJsonStableProvider = DoubleCheck.provider(AppModule_ProvideJsonStableFactory.create(appModuleParam));
  }

  @Override
  public PosJavaScriptInterface posJavaScriptInterface() {
    return AppModule_ProvidePosJavaScriptInterfaceFactory.providePosJavaScriptInterface(appModule);
  }

  @Override
  public PosWrapperController posWrapperController() {
    // Resolves the payment service, then the printing service, then the WebView. A single request
    // therefore walks the whole printer and messaging chain twice, once per service.
    return AppModule_ProvidePosWrapperControllerFactory.providePosWrapperController(appModule, paymentService(), printingService(), ContextModule_ProvideWebViewFactory.provideWebView(contextModule));
  }

  @Override
  public PosWebChromeClient posWebChromeClient() {
    return AppModule_ProvidePosWebChromeClientFactory.providePosWebChromeClient(appModule);
  }

  @Override
  public PosWebViewClient posWebViewClient() {
    return AppModule_ProvidePosWebViewClientFactory.providePosWebViewClient(appModule, ContextModule_ProvideContextFactory.provideContext(contextModule));
  }

  @Override
  public Json jsonIgnoreUnknownKeysSkipDefaults() {
    // Returns the Json cached by DoubleCheck, so all callers of this component share one instance
    // per binding.
    return provideJsonIgnoreUnknownKeysSkipDefaultsProvider.get();
  }

  @Override
  public Json jsonIgnoreUnknownKeys() {
    return provideJsonIgnoreUnknownKeysProvider.get();
  }

  @Override
  public Json jsonStable() {
    return provideJsonStableProvider.get();
  }

  /**
   * Collects the modules before build. Each setter rejects null with a NullPointerException, so
   * leaving a module unset is the only way to get a default.
   */
  public static final class Builder {
    private IntegrationModule integrationModule;

    private ContextModule contextModule;

    private AppModule appModule;

    private Builder() {
    }

    public Builder integrationModule(IntegrationModule integrationModule) {
      this.integrationModule = Preconditions.checkNotNull(integrationModule);
      return this;
    }

    public Builder contextModule(ContextModule contextModule) {
      this.contextModule = Preconditions.checkNotNull(contextModule);
      return this;
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public IntegrationComponent build() {
      // ContextModule has no default, because the Context and WebView come from it alone; build
      // throws IllegalStateException if it was never set.
      Preconditions.checkBuilderRequirement(contextModule, ContextModule.class);
      // AppModule and IntegrationModule can be built with no arguments, so an unset one is
      // replaced by a default instance rather than rejected, while an explicitly set module is
      // kept.
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      if (integrationModule == null) {
        this.integrationModule = new IntegrationModule();
      }
      return new DaggerIntegrationComponent(contextModule, appModule, integrationModule);
    }
  }
}
