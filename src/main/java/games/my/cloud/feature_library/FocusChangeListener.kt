/*
 * When the view gains focus, this passes focus first to the fragment's payRetry view and then to
 * its focusRequester; losing focus is ignored.
 */
package games.my.cloud.feature_library

import android.view.View
import ui.bindings.LibraryBinding

class FocusChangeListener(private val fragment: LibraryFragment) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (hasFocus) {
            (fragment.binding as LibraryBinding).payRetry.requestFocus()
            fragment.focusRequester.requestFocus()
        }
    }
}
