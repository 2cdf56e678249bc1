/*
 * Runs a no-argument callback on every click, whatever view fired it.
 */
package games.my.cloud.feature_library.adapters

import android.view.View

class AdvanceCustomClickListenerAlt(
    private val onAdvanceCustomClickListener: () -> Unit,
) : View.OnClickListener {
    override fun onClick(view: View) {
        onAdvanceCustomClickListener()
    }
}
