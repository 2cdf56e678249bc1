package com.vk.superapp

import account.ComponentProvider
import com.vk.superapp.multiaccount.impl.MultiAccountComponentImpl
import content.route.ContentRouter

/**
 * Конфигуратор с первоначальной регистрацией компонентов в графе зависимостей SuperappKit
 */
internal object SDKDependencyGraphInitialization : (ContentRouter) -> Unit {

    /**
     * Регистрируем зависимости
     */
    override fun invoke(router: ContentRouter) {
        // Если фабрика мультиаккаунта недоступна, используем фабрику по умолчанию
        val factory = runCatching { MultiAccountComponentImpl.Factory() }
            .getOrDefault(ComponentProvider.Factories.createFactory())

        // The default factory is built even when the multi-account factory succeeds, because
        // getOrDefault receives an already evaluated argument.
        router.load(
            ComponentProvider::class,
            factory
        )
    }
}
