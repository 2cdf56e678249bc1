/*
 * Handles D-pad and back keys for an hour item. Left and right move the ScaleLayoutManager's
 * centre position by one through TariffScroll, stopping at both ends. Up and down move focus out
 * of the list, and back runs the supplied callback.
 */
package games.my.cloud.feature_tariff.adapters

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout

import binding.ItemTariffHourBinding as TariffHourItemBinding
import app.ui.binding2.BindingViewHolder

import games.my.cloud.tv.R

class TariffKeyListener(
    private val adapterDelegate: BindingViewHolder<*, *>,
    private val onBackPressed: () -> Unit,
) : View.OnKeyListener {
    override fun onKey(
        v: View?,
        keyCode: Int,
        event: KeyEvent
    ): Boolean {
        // The binding must be an hour item binding whose root sits directly in a RecyclerView
        // using ScaleLayoutManager, or these casts throw.
        val binding = adapterDelegate.binding as TariffHourItemBinding
        val parent = binding.root.parent as RecyclerView
        val manager = parent.layoutManager as ScaleLayoutManager
        // Events other than ACTION_DOWN are consumed, except select keys so the item still clicks.
        if (event.action == KeyEvent.ACTION_DOWN) {
            // check last position
            if (parent.adapter != null && event.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                // With 5 items and centre 4, right is consumed without scrolling. If the adapter
                // is null, this check is skipped.
                if (manager.centerPosition == parent.adapter!!.itemCount - 1) {
                    return true
                }
            }
            // check start position
            if (event.keyCode == KeyEvent.KEYCODE_DPAD_LEFT && manager.centerPosition == 0) {
                return true
            }
            // scroll to the neighbouring item
            if (event.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                // Steps from the centred position rather than this holder's position.
                TariffScroll.scrollToPosition(manager.centerPosition + 1, parent)
                return true
            }
            if (event.keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                TariffScroll.scrollToPosition(manager.centerPosition - 1, parent)
                return true
            }
            if (event.keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                // If the item itself is focused, focus jumps to the second child of the strip
                // inside the TabLayout found from the RecyclerView's grandparent; otherwise it
                // returns to the RecyclerView.
                if (binding.root.hasFocus()) {
                    val titleContainer = (parent.parent.parent as ViewGroup)
                        .findViewById<TabLayout>(R.id.tabs)
                        .getChildAt(0) as ViewGroup
                    titleContainer.getChildAt(1).let(View::requestFocus)
                    return true
                } else {
                    parent.requestFocus()
                    return true
                }
            }
            // Down is handled only while the item root holds focus; otherwise it returns false
            // below.
            if (event.keyCode == KeyEvent.KEYCODE_DPAD_DOWN && binding.root.hasFocus()) {
                (parent.parent as ViewGroup)
                    .findViewById<MaterialButton>(R.id.hourActionBuy)
                    .requestFocus()
                return true
            }
            if (event.keyCode == KeyEvent.KEYCODE_BACK) {
                onBackPressed()
                return true
            }
            return false
        }
        return event.keyCode != KeyEvent.KEYCODE_DPAD_CENTER &&
            event.keyCode != KeyEvent.KEYCODE_ENTER &&
            event.keyCode != KeyEvent.KEYCODE_NUMPAD_ENTER
    }
}
