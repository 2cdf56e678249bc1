/*
 * A game card item. Identity uses full equality over id, title, image URL and maintenance flag,
 * while the content check compares the id only.
 */
package games.my.cloud.feature_library.adapters

import adapters.AdapterItem

class Game(val title: String, val imageUrl: String, val id: Int, val maintenance: Boolean) : BaseViewItem() {
    /** The game id under the name that the click handlers read. */
    val gameId: Int get() = id

    /**
     * Matches on id alone. For example, two Games with id 7 count as the same content even if
     * their titles differ.
     */
    override fun areContentsTheSame(other: AdapterItem): Boolean {
        return other is Game && other.id == id
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Game) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (imageUrl != other.imageUrl) return false
        if (maintenance != other.maintenance) return false

        return true
    }

    /**
     * Hashes the same four fields that equals compares, so equal games always produce equal
     * hashes.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + imageUrl.hashCode()
        result = 31 * result + if (maintenance) 1 else 0
        return result
    }

    override fun toString(): String {
        return "Game(id=$id, title=$title, imageUrl=$imageUrl, maintenance=$maintenance)"
    }
}
