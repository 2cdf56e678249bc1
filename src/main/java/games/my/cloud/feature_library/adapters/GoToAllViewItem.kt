/*
 * A "go to all" entry for a category. Identity uses equals over both category and title, while the
 * content check compares the title only.
 */
package games.my.cloud.feature_library.adapters

import adapters.AdapterItem
import games.my.cloud.base.commonmodels.GameCategoryType

class GoToAllViewItem(val category: GameCategoryType, val title: String) :
    BaseViewItem() {

    /**
     * Example: two entries titled "Action" are the same content whatever their category, though
     * they are different items if their categories differ.
     */
    override fun areContentsTheSame(other: AdapterItem): Boolean {
        return other is GoToAllViewItem && title == other.title
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GoToAllViewItem) return false

        if (category != other.category) return false
        if (title != other.title) return false

        return true
    }

    override fun hashCode(): Int {
        var result = category.hashCode()
        result = 31 * result + title.hashCode()
        return result
    }

    override fun toString(): String {
        return "GoToAllViewItem(category=$category, title=$title)"
    }
}
