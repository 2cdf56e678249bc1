/*
 * A singleton SuperappUiBridge that holds a SuperAppBridge created lazily on first use.
 */
package com.vk.superapp.bridges

import bridges.SuperappUiBridge

object DefaultSuperappUiBridge : SuperappUiBridge {
    private val uiBridge by lazy { SuperAppBridge() }
}
