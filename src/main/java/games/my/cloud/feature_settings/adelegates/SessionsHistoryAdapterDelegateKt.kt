/*
 * Builds the list delegate for a past-session row; each bind copies the item's name, start time
 * and duration strings as they are into three text views.
 */
package games.my.cloud.feature_settings.adelegates

import app.ui.binding2.BindingAdapter

fun sessionsHistoryAdapterDelegate() = BindingAdapter<SessionsHistoryItem>(
    viewBinding = { inflater, parent -> ListItemSessionHistoryBinding.inflate(inflater, parent, false) },
    isForItem = { item, _ -> item is SessionsHistoryItem },
    onInitialize = { holder ->
        holder.bind { item, binding ->
            binding.tvSessionGameName.text = item.name
            binding.tvSessionTime.text = item.startTime
            binding.tvSessionLengthTime.text = item.duration
        }
    }
)
