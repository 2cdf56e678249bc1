/*
 * Wraps a no-argument callback as a click listener and ignores the clicked view.
 */
package games.my.cloud.feature_settings.adelegates

import android.view.View

class ChoiceClickListener(
    private val onChoiceClicked: Function0<Unit>
): View.OnClickListener {
    override fun onClick(view: View?) {
        onChoiceClicked.invoke()
    }
}
