/*
 * Shows the header shadow of a ModalBottomSheetDialog while the list is scrolled past
 * HEADER_SHADOW_THRESHOLD. b keeps a running offset by summing dy and reschedules hideShadowTask.
 * a replaces that running offset with the RecyclerView's actual offset.
 */
package com.vk.core.ui.bottomsheet

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ads.MultiActionRunnable

internal class SeparatorScrollListener(
    private val recyclerView: RecyclerView,
    val sheet: ModalBottomSheetDialog
) : RecyclerView.q_2() {
    var scrollPending = false
    var scrollOffset = 0

    /**
     * Main-thread handler, created on first use in b.
     */
    private val handler = lazy { Handler(Looper.getMainLooper()) }
    private val hideShadowTask = MultiActionRunnable(1, this, recyclerView)

    override fun a(newState: Int, recyclerView: RecyclerView) {
        scrollPending = false
        // Reads the constructor's recyclerView, not the parameter, and overwrites the value summed
        // in b.
        scrollOffset = this@SeparatorScrollListener.recyclerView.computeVerticalScrollOffset()
        // The comparison is strictly greater, so an offset equal to the threshold keeps the shadow
        // INVISIBLE, which still takes up its layout space.
        sheet.headerShadow.visibility = if (scrollOffset > ModalBottomSheetDialog.HEADER_SHADOW_THRESHOLD) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }

    }

    override fun b(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Example: starting from offset 0, two calls with dy 30 give 60.
        scrollOffset += dy

        // Removing before reposting keeps at most one task pending, and it runs 16 ms after the
        // latest call.
        handler.value.removeCallbacks(hideShadowTask)
        scrollPending = true

        handler.value.postDelayed(hideShadowTask, 16)
        sheet.headerShadow.visibility = if (scrollOffset > ModalBottomSheetDialog.HEADER_SHADOW_THRESHOLD) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
    }
}
