/*
 * On click, asks the fragment's navigation to follow the global action to the promocode fragment.
 */
package games.my.cloud.feature_library

import android.view.View
import games.my.cloud.tv.R

class PromocodeClickListener(private val fragment: LibraryFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.navigation.navigate(R.id.action_global_PromocodeFragment)
    }
}
