/*
 * Marks fragment.userTouching while a finger is down on the attached view; returning true for
 * ACTION_DOWN lets the view keep receiving that gesture's UP or CANCEL.
 */
package games.my.cloud.feature_tariff.buy

import android.view.MotionEvent
import android.view.View

class SheetTouchListener (private val fragment: TariffBuyFragment) : View.OnTouchListener {
    override fun onTouch(view: View?, event: MotionEvent): Boolean {
        return when (event.action) {
            MotionEvent.ACTION_DOWN -> { fragment.userTouching = true
                true }
            MotionEvent.ACTION_UP -> { fragment.userTouching = false
                false }
            MotionEvent.ACTION_CANCEL -> { fragment.userTouching = false
                false }
            else -> false
        }
    }
}
