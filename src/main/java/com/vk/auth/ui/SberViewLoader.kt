/*
 * Creates the named provider class through reflection. Returns null when the class is missing,
 * construction throws, or the instance is the wrong type.
 */
package com.vk.auth.ui

import com.vk.auth.oauth.ui.CustomOauthViewProvider

internal object SberViewLoader : () -> CustomOauthViewProvider? {

    override fun invoke(): CustomOauthViewProvider? = try {
        val clazz = Class.forName("com.vk.oauth.sber.SberViewProvider")
        val constructor = clazz.getConstructor()
        constructor.newInstance() as? CustomOauthViewProvider
    } catch (ignored: Exception) {
        null
    }
}
