/*
 * Mutable hooks through which the DI entry points reach their implementations. Each hook starts as
 * a default that throws IllegalStateException, and initialize() reassigns all six, so any use
 * before initialization fails.
 */
@file:JvmName("DiInternalKt")

package com.vk.di.internal

import android.app.Application
import com.vk.di.AndroidLogger
import component.DiComponent
import context.DiContext
import content.route.ContentRouter
import scope.ScopeOwner
import kotlin.reflect.KClass

internal var applicationContextFactory: (Application) -> DiContext = DefaultApplicationContextFactory

internal var contextFactory: (DiContext) -> ContentRouter = DefaultContextFactory

internal var scopeContextFactory: (ScopeOwner) -> DiContext = DefaultScopeContextFactory

/**
 * Takes the context, the component class and an optional key; obtainComponent always passes a null
 * key.
 */
internal var componentObtainer: (DiContext, KClass<out DiComponent>, AndroidLogger<*>?) -> DiComponent = DefaultComponentObtainer

internal var dependencyLazyFactory: (() -> Any?) -> Any? = DefaultDependencyLazyFactory

internal var dependencyProviderFactory: (() -> Any?) -> Any? = DefaultDependencyProviderFactory
