/*
 * Instantiates the named class through its public no-argument constructor. Returns null if the
 * lookup or construction throws an Exception, or if the result isn't a CustomOauthViewProvider.
 */
package com.vk.auth.ui

import com.vk.auth.oauth.ui.CustomOauthViewProvider

internal object TinkoffViewLoader : () -> CustomOauthViewProvider? {

    override fun invoke(): CustomOauthViewProvider? {
        return try {
            val clazz = Class.forName("com.vk.oauth.tinkoff.oauth.TinkoffViewProvider")
            val constructor = clazz.getConstructor()
            constructor.newInstance() as? CustomOauthViewProvider
        } catch (ignored: Exception) {
            null
        }
    }
}
