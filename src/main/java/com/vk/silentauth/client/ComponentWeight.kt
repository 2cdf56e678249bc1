package com.vk.silentauth.client

import android.content.ComponentName

/**
 * A trusted provider service and the weight (its rank) the trusted list gives it.
 */
data class ComponentWeight(val componentName: ComponentName, val weight: Int) {
    val rank: Int get() = weight
}

/** The provider entries that ProviderComparator orders are these component weights. */
typealias ProviderInfo = ComponentWeight
