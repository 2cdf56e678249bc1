/*
 * Click listener that casts the holder's current item to SettingsMainItem and passes its id to the
 * row-click callback.
 */
package games.my.cloud.feature_settings.adelegates

import android.view.View
import app.ui.binding2.BindingViewHolder

class SettingsMainItemClickListener(
    private val holder: BindingViewHolder<*, *>,
    private val onSettingsMainItemClicked: (String) -> Unit
) : View.OnClickListener {
    override fun onClick(view: View) {
        onSettingsMainItemClicked.invoke((holder.item as SettingsMainItem).id)
    }
}
