package app.ui

import android.os.SystemClock
import android.view.View

/**
 * A click listener that lets one click through per delayMs; clicks in between are dropped.
 */
class ScheduleCallback(private val delayMs: Long, private val onClick: (View) -> Unit) : View.OnClickListener {
    private var lastClick = 0L

    override fun onClick(v: View) {
        val now = SystemClock.uptimeMillis()
        if (lastClick != 0L && now - lastClick < delayMs) return
        lastClick = now
        onClick.invoke(v)
    }
}
