/*
 * Supplies the application context from SuperappApiCore. One shared instance lives in Holder's
 * companion and is created when Holder is first loaded by getInstance.
 */
package com.vk.auth.accountmanager

import android.content.Context
import com.vk.superapp.api.core.SuperappApiCore

internal class SuperappApiCoreProvider: () -> Context {

    companion object {

        fun getInstance(): () -> Context = Holder.INSTANCE
    }

    private class Holder private constructor() {

        companion object {

            val INSTANCE = SuperappApiCoreProvider()
        }
    }

    override fun invoke(): Context {
        return SuperappApiCore.getApplication()
    }
}
