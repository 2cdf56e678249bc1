package games.my.cloud.feature_library.adapters

import adapters.AdapterItem

/**
 * This is a singleton, so both checks are true only against EmptyViewItem itself.
 */
object EmptyViewItem : AdapterItem {
    /** The Java name of this object, as the helpers read it. */
    val instance get() = this

    override fun areItemsTheSame(other: AdapterItem): Boolean {
        return this == other
    }

    override fun areContentsTheSame(other: AdapterItem): Boolean {
        return this == other
    }
}
