/*
 * Inflates the main settings row binding using the parent's context.
 */
package games.my.cloud.feature_settings.adelegates

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding2.ItemSettingsMainBinding

object SettingsMainFactory: Function1<ViewGroup, ItemSettingsMainBinding> {
    override fun invoke(parent: ViewGroup): ItemSettingsMainBinding {
        // Passing false lets the parent supply layout parameters without attaching the view now.
        return ItemSettingsMainBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }
}
