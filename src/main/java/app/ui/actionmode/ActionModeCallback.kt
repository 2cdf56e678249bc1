package app.ui.actionmode

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import androidx.compose.ui.geometry.Rect

/** What a floating text action mode shows: its items, their clicks and the selection's bounds. */
interface ActionModeCallback {
    val bounds: Rect

    fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean

    fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean
}
