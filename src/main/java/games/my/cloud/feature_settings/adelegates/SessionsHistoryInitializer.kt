/*
 * Sets the holder's onBind to a SessionsHistoryOnBind bound to that same holder, which reads the
 * holder's item when it runs.
 */
package games.my.cloud.feature_settings.adelegates

import app.binding2.ItemGameSessionBinding
import app.ui.binding2.BindingViewHolder

object SessionsHistoryInitializer: Function1<BindingViewHolder<SessionsHistoryItem, ItemGameSessionBinding>, Unit> {
    override fun invoke(holder: BindingViewHolder<SessionsHistoryItem, ItemGameSessionBinding>) {
        holder.onBind = SessionsHistoryOnBind(holder)
    }
}
