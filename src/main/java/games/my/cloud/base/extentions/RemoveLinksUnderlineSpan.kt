/*
 * URL span drawn with URLSpan's link styling but no underline; the super call must run first so
 * the override wins.
 */
package games.my.cloud.base.extentions

import android.text.TextPaint
import android.text.style.URLSpan

class RemoveLinksUnderlineSpan(url: String) : URLSpan(url) {

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = false
    }
}
