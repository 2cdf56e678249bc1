package games.my.cloud.feature_game_open.adapters

import adapters.AdapterItem
import androidx.annotation.DrawableRes

/*
*    Data class that represents a model of a game launcher
* */
data class GameLauncher(
    val id: Int,
    val slug: String,
    val name: String,
    val buyLink: String?,
    @DrawableRes val icon: Int,
): AdapterItem {
    /** The launcher name as shown to the user. */
    val nameReadable: String get() = name


    /**
     * Full data-class equality, so any changed field, not just id, makes this a different item
     * rather than an updated one.
     */
    override fun areItemsTheSame(other: AdapterItem): Boolean {
        return equals(other)
    }

    override fun areContentsTheSame(other: AdapterItem): Boolean {
        return equals(other)
    }
}
