/*
 * Menu item handler that finishes RootActivity with RESULT_OK. It puts the tab name under the
 * DESTINATION extra of the activity's own intent and returns that intent as the result.
 */
package games.my.cloud.featureroot

import android.app.Activity
import android.view.MenuItem

internal class MenuTabClickListener(
    private val activity: RootActivity,
    private val tabName: String
) : MenuItem.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        activity.let {
            it.setResult(
                Activity.RESULT_OK,
                it.intent.putExtra("DESTINATION", tabName)
            )
            it.finish()
        }

        return true
    }
}
