package games.my.cloud.feature_library

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/** Opens the card-binding purchase for the discount broadcast's page. */
fun LibraryFragment.broadcastIntent(url: String?) {
    if (url == null) return
    viewLifecycleOwner.lifecycleScope.launch { purchaseBroadcast(url) }
}

