/*
 * Adapts an ActionModeCallback to the platform ActionMode.Callback2, forwarding clicks and
 * creation and supplying the content rectangle from the callback's bounds.
 */
package app.ui.actionmode

import android.graphics.Rect
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View

class ActionModeCallbackWrapper(val callback: ActionModeCallback) : ActionMode.Callback2() {
    override fun onActionItemClicked(mode: ActionMode, item: MenuItem) = callback.onActionItemClicked(mode, item)

    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        callback.onCreateActionMode(mode, menu)
        // Returns true, so the mode starts whatever the callback does.
        return true
    }

    override fun onDestroyActionMode(mode: ActionMode) {}
    override fun onGetContentRect(mode: ActionMode, view: View, outRect: Rect?) {
        val bounds = callback.bounds
        // toInt truncates toward zero, so a left of 10.9 becomes 10; a null outRect is left
        // untouched.
        outRect?.set(bounds.left.toInt(), bounds.top.toInt(), bounds.right.toInt(), bounds.bottom.toInt())
    }
    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean = false
}
