package games.my.cloud.feature_feedback.adapters

import adapters.AdapterItem

data class FeedbackTagViewItem(
    val id: Int,
    val text: String,
    var isSelected: Boolean
) : AdapterItem {

    /**
     * Compares ids, so a selection change keeps the same item.
     */
    override fun areItemsTheSame(other: AdapterItem): Boolean =
        other is FeedbackTagViewItem && other.id == id

    override fun areContentsTheSame(other: AdapterItem): Boolean =
        this == other

}
