package games.my.cloud.feature_library

import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import games.my.cloud.base.BooleanConstants
import games.my.cloud.tv.R
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The receiver is ignored. On TV the action navigates straight to the tariff screen with a custom
 * title; elsewhere it requests promo data first.
 */
inline fun (() -> Unit).BroadcastAdapterAction(fragment: LibraryFragment) : () -> Unit {
    var collectJob: Job? = null
    return {
        if (BooleanConstants.IS_TV) {
            val customTitle = fragment.resources.getString(R.string.discount_custom_title)
            fragment.navigation.navigateDefault(
                R.id.action_global_buyTariffTVFragment,
                bundleOf("CUSTOM_TITLE_KEY" to customTitle)
            )
        } else {
            fragment.viewModel.getPromoData()
            // Collection is bound to the view lifecycle and ends with the view. Null broadcasts
            // are dropped before reaching broadcastIntent.
            // Only the latest click's collector runs; it still hands over the current broadcast.
            collectJob?.cancel()
            collectJob = fragment.viewLifecycleOwner.lifecycleScope.launch {
                fragment.viewModel.navigation2
                    .filterNot { broadcast -> broadcast == null }
                    .onEach { broadcast -> fragment.broadcastIntent(broadcast) }
                    .collect()
            }
        }
    }
}
