package games.my.cloud.base.extentions

import android.content.res.Resources

/** dp to pixels, the call form (truncated like Int.dp). */
fun dpToPx(dp: Int): Int = dp.dp

/** dp to pixels as a float, for drawing. */
fun dpToPxF(dp: Int): Float = dp * Resources.getSystem().displayMetrics.density
