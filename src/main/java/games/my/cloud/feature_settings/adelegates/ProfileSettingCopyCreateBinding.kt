/*
 * Inflates the copyable profile-setting row, requires its title and value text views, and returns
 * a ProfileSettingCopyBinding. A missing view throws a NullPointerException naming the id looked
 * up last.
 */
package games.my.cloud.feature_settings.adelegates

import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding2.ProfileSettingCopyBinding
import bindings.ViewFinder
import games.my.cloud.tv.R
import inflation.ViewInflater

object ProfileSettingCopyCreateBinding : (ViewGroup) -> ProfileSettingCopyBinding {
    override fun invoke(parent: ViewGroup): ProfileSettingCopyBinding {
        val view = ViewInflater.inflate(parent, "parent", parent, R.layout.item_profile_setting_copy, parent, false)
        // The root is cast before any lookup, so a root that is not a ConstraintLayout fails here
        // with ClassCastException before child views are checked.
        val layout = view as ConstraintLayout
        // Id of the view being looked up, reported if it is missing
        var id = games.my.cloud.tv.R.id.title
        val title = ViewFinder.findChildViewById(games.my.cloud.tv.R.id.title, view) as AppCompatTextView?
        if (title != null) {
            id = R.id.value
            val value = ViewFinder.findChildViewById(R.id.value, view) as AppCompatTextView?
            if (value != null) {
                // Reached only when both title and value were found; the same root layout fills
                // two argument positions.
                return ProfileSettingCopyBinding(layout, layout, title, value)
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
