/*
 * Inflates the plain profile-setting row and looks up its title, then its value text view,
 * returning a ProfileSettingBinding only if both exist. Whichever lookup fails first leaves its id
 * in id, so the thrown NullPointerException names that view's resource.
 */
package games.my.cloud.feature_settings.adelegates

import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding2.ProfileSettingBinding
import bindings.ViewFinder
import games.my.cloud.tv.R
import inflation.ViewInflater

object ProfileSettingCreateBinding : (ViewGroup) -> ProfileSettingBinding {
    override fun invoke(parent: ViewGroup): ProfileSettingBinding {
        val view = ViewInflater.inflate(parent, "parent", parent, R.layout.item_profile_setting, parent, false)
        // Id of the view being looked up, reported if it is missing
        var id = games.my.cloud.tv.R.id.title
        val title = ViewFinder.findChildViewById(games.my.cloud.tv.R.id.title, view) as AppCompatTextView?
        if (title != null) {
            id = R.id.value
            val value = ViewFinder.findChildViewById(R.id.value, view) as AppCompatTextView?
            if (value != null) {
                // Unlike the copy variant, the root is cast only here, after both child views were
                // found.
                return ProfileSettingBinding(view as ConstraintLayout, title, value)
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
