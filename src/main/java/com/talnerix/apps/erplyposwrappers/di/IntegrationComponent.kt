/*
 * Joins three modules into one graph whose singletons share its lifetime.
 */
package com.talnerix.apps.erplyposwrappers.di

import dagger.Component

import javax.inject.Singleton

@Singleton
@Component(modules = [ContextModule::class, AppModule::class, IntegrationModule::class])
interface IntegrationComponent: AppComponent
