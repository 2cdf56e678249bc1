package games.my.cloud.feature_tariff.picker

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

//Redirects touches to the top edge of the hours list, keeping the horizontal position
class TouchForwardListener(private val fragment: TariffPickerFragment) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        with(fragment) {
            val rawX = event.rawX
            // Y is pinned one pixel below the list's top so the touch falls inside the list, e.g.
            // a top of 120 gives y 121.
            event.setLocation(rawX, binding.hoursList.top.toFloat() + 1)
            binding.hoursList.dispatchTouchEvent(event)
            // The original touch is consumed, so the touched view never handles it.
            return true
        }
    }
}
