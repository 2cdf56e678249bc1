/*
 * Adapter row data for one past session, with every field a display string; both diff checks
 * compare all four fields, id included.
 */
package games.my.cloud.feature_settings.adelegates

import adapters.AdapterItem

data class SessionsHistoryItem(
    val id: String,
    val name: String,
    val startTime: String,
    val duration: String
) : AdapterItem {
    override fun areItemsTheSame(other: AdapterItem): Boolean = this == other
    override fun areContentsTheSame(other: AdapterItem): Boolean = this == other
}
