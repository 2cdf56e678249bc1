/*
 * Inflates the game session row binding using the parent's context.
 */
package games.my.cloud.feature_settings.adelegates

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding2.ItemGameSessionBinding

object SessionsHistoryFactory: Function1<ViewGroup, ItemGameSessionBinding> {
    override fun invoke(parent: ViewGroup): ItemGameSessionBinding {
        // Passing false lets the parent supply layout parameters without attaching the view now.
        return ItemGameSessionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }
}
