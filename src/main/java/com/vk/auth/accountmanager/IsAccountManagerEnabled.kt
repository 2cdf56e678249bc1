/*
 * Reads the enabled switch from a boolean resource through the supplied context each time it is
 * invoked. A missing resource is logged and counts as disabled.
 */
package com.vk.auth.accountmanager

import android.content.Context
import android.content.res.Resources
import com.vk.superapp.core.utils.WebLogger
import games.my.cloud.tv.R

internal class IsAccountManagerEnabled(val contextProvider: () -> Context): () -> Boolean {

    override fun invoke(): Boolean {
        return try {
            contextProvider().resources.getBoolean(R.bool.vk_account_manager_enabled)
        } catch (e: Resources.NotFoundException) {
            WebLogger.logThrowable(e)
            false
        }
    }
}
