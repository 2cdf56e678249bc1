/*
 * Resolves a color resource under the context's theme and converts the resulting ARGB int to the
 * Long that ColorConversions.fromArgb returns.
 */
package app.resources

import android.content.Context
import androidx.annotation.ColorRes
import graphics.ColorConversions

object ColorResolver {
    fun resolveColor(context: Context, @ColorRes colorResourceId: Int): Long {
        return ColorConversions.fromArgb(context.resources.getColor(colorResourceId, context.theme))
    }
}
