/*
 * An item identified by a key that is also an ItemSource, so items can nest.
 */
package app.keyed

import androidx.compose.runtime.y_2

interface KeyedItem : ItemSource {
    fun label(): String
    fun payload(): Any
    val data: y_2
    val key: Any
}
