/*
 * Wraps one fixed Context as a function that always returns it.
 */
package com.vk.auth.accountmanager

import android.content.Context

/**
 * Класс-лямабда-провайдер контекста
 */
class ContextLambda(private val context: Context) : () -> Context {
    override fun invoke(): Context {
        return context
    }
}
