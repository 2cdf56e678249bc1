/*
 * A titled row for one game category that carries its paged game data and a starting position.
 * Both diff checks use equals, which compares category, title, the PagingData through its own
 * equals, and initPosition. Identity and content are therefore the same test, so any change in
 * these fields makes the row a different item rather than an updated one.
 */
package games.my.cloud.feature_library.adapters

import adapters.AdapterItem
import androidx.paging.PagingData
import games.my.cloud.base.commonmodels.GameCategoryType

class GamesPagedTitled(
    val category: GameCategoryType,
    val title: String,
    val pagedData: PagingData<BaseViewItem>,
    val initPosition: Int = 0
) : AdapterItem {

    override fun areItemsTheSame(other: AdapterItem): Boolean {
        return this == other
    }

    override fun areContentsTheSame(other: AdapterItem): Boolean {
        return this == other
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GamesPagedTitled) return false

        if (category != other.category) return false
        if (title != other.title) return false
        // pagedData is compared with its own equals. A newly built PagingData counts as different unless
        // that equals says otherwise.
        if (pagedData != other.pagedData) return false
        if (initPosition != other.initPosition) return false

        return true
    }

    /**
     * Combines the same four fields as equals with the multiplier 31, so equal rows hash alike.
     */
    override fun hashCode(): Int {
        var result = category.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + pagedData.hashCode()
        result = 31 * result + initPosition.hashCode()
        return result
    }

    override fun toString(): String {
        return "GamesPagedTitled(category=$category, title=$title, pagedData=$pagedData, initPosition=$initPosition)"
    }
}
