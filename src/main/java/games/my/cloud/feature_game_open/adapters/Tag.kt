package games.my.cloud.feature_game_open.adapters

import adapters.AdapterItem

/*
*    Data class that represents a model of a tag
* */
data class Tag(
    val genre: String,
) : AdapterItem {

    /**
     * Identity is the genre text alone, so two tags with equal genre count as one item.
     */
    override fun areItemsTheSame(other: AdapterItem): Boolean {
        return equals(other)
    }

    override fun areContentsTheSame(other: AdapterItem): Boolean {
        return equals(other)
    }
}
