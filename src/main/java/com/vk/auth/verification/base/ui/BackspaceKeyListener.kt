/*
 * Clears the previous code cell when backspace is pressed down in a cell that has no character at
 * its own index in the shared code buffer, for every cell but the first.
 */
package com.vk.auth.verification.base.ui

import android.view.KeyEvent
import android.view.View

class BackspaceKeyListener(val holder: VkCheckEditTextAdapter.VkCheckEditTextViewHolder) : View.OnKeyListener {
    override fun onKey(view: View?, keyCode: Int, event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {
            val position = holder.layoutPosition
            // The cast throws if the holder's callback is any other kind of
            // VerificationInputMarker.
            val callback = holder.inputCallback as VkCheckEditText
            if (position > 0) {
                // Nothing typed at this position yet, so clear the previous cell instead
                if (callback.codeBuilder.getOrNull(position) == null) {
                    val previousInput = callback.recyclerView.F(position - 1) as? CodeInputView
                    previousInput?.setCodeText("")
                }
            }
        }
        // Returning false leaves the key event unconsumed, so the field still handles the delete
        // itself.
        return false
    }
}
