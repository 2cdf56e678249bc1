/*
 * Pairs a spannable overlimit title with its plain body text.
 */
package games.my.cloud.feature_game_open.overlimits

import android.text.Spannable

data class OverlimitTextData(
    val title: Spannable,
    val text: String,
)
