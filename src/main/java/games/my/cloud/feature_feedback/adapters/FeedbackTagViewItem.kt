package games.my.cloud.feature_feedback.adapters

import adapters.AdapterItem

data class FeedbackTagViewItem(
    val id: Int,
    val text: String,
    var isSelected: Boolean
) : AdapterItem {

    /**
     * Compares every field, so a selection change makes items unequal.
     */
    override fun areItemsTheSame(other: AdapterItem): Boolean =
        this == other

    override fun areContentsTheSame(other: AdapterItem): Boolean =
        this == other

}
