/*
 * Bundles a drawable id, a string resource id and styled description text for display.
 */
package games.my.cloud.feature_settings.promocode

import android.text.Spanned
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class PromocodeSuccessViewItem(
	@DrawableRes  val icon: Int,
	@StringRes  val title: Int,
	val description: Spanned
)
