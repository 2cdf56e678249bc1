/*
 * Click listener that casts the holder's current item to ProfileSettingCopyItem and passes its
 * value string to the copy callback.
 */
package games.my.cloud.feature_settings.adelegates

import android.view.View
import app.ui.binding2.BindingViewHolder

class ProfileSettingCopyClickListener(
    private val holder: BindingViewHolder<*, *>,
    private val onCopyClicked: (String) -> Unit
) : View.OnClickListener {
    override fun onClick(view: View) {
        onCopyClicked.invoke((holder.item as ProfileSettingCopyItem).value)
    }
}
