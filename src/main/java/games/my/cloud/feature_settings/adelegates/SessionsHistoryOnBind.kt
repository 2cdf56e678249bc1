/*
 * Copies the holder's current session item into its row views: id, game name, start time and
 * duration.
 */
package games.my.cloud.feature_settings.adelegates

import app.binding2.ItemGameSessionBinding
import app.ui.binding2.BindingViewHolder

class SessionsHistoryOnBind(
    private val holder: BindingViewHolder<SessionsHistoryItem, ItemGameSessionBinding>
): Function0<Unit> {
    override fun invoke() {
        // requireItem is read again for each field, so all four views show the item held at the
        // moment of this call.
        holder.binding.sessionId.setText(holder.requireItem().id)

        holder.binding.gameName.setText(holder.requireItem().name)

        holder.binding.sessionStart.setText(holder.requireItem().startTime)

        holder.binding.duration.setText(holder.requireItem().duration)
    }
}
