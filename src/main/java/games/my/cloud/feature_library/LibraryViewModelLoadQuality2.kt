/*
 * Refreshes library state: server load is first set to LOADING, and a logged-out user just gets
 * the title and refresh flag cleared. When logged in, a launchCatching block loads the profile,
 * tariffs and subscription. If a tariff has a discount or promo, it also turns broadcasts into
 * list items, possibly followed by a discount message. Afterwards mutableServerLoad takes the
 * repository's load, or null when logged out.
 */
package games.my.cloud.feature_library

import adapters.AdapterItem
import games.my.cloud.feature_library.LibraryPause as CommonUtils
import games.my.cloud.base.BaseViewModel
import games.my.cloud.base.BooleanConstants
import games.my.cloud.feature_library.adapters.BroadcastViewItem
import games.my.cloud.repositories.user.ServerLoad
import games.my.cloud.tv.R
import app.prefs.ReviewPrefs
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

suspend fun LibraryViewModel.loadQuality2() {
    mutableServerLoad.value = ServerLoad.LOADING
    // Stays null when logged out, so LOADING is replaced by null at the end.
    var serverLoad: ServerLoad? = null
    if (!this.authRepository.isLoggedIn()) {
        mutableTitle.value = null
        mutableIsRefreshing.value = false
    } else {
        mutableIsRefreshing.value = true
        launchCatching {
            userRepository.getServerDate()
            mutableTitle.value = "ID " + userRepository.getUserProfile().id
            tariffRepository.refresh()
            val subscriptionStatus = userRepository.getSubscriptionStatus()
            // LoadedEvent fires only when a subscription status exists and carries a mobile
            // banner.
            if (subscriptionStatus?.bannerMobile != null) {
                events.value =
                    LibraryEvent.LoadedEvent
            }
            // True if any tariff has a non-empty discount or promoPlan true; with no tariffs it is
            // false and broadcasts are not loaded here.
            var tariffsWithDiscount = tariffRepository.getTariffs().any { (!it.discount.isNullOrEmpty()) || (it.promoPlan == true) }
            if (tariffsWithDiscount) {
                try {
                    // The first promo tariff's id, or "-1" when only discounted tariffs matched.
                    selectedCategoryId = tariffRepository.getTariffs().find { t ->
                        t.promoPlan == true
                    }?.id ?: "-1"
                    BaseViewModel.launchNoCatching(this@loadQuality2) {
                        val broadcasts = broadcastRepository.getBroadcasts()
                        var list: MutableList<AdapterItem> = broadcasts.map { b ->
                            BroadcastViewItem(b.message, false)
                        }.toMutableList()
                        // Strips the prefix before comparing with planId, e.g.
                        // "games.my.cloud.pro" becomes "pro"; ids without it stay unchanged.
                        val plan = selectedCategoryId.removePrefix("games.my.cloud.")
                        // The message appears only with purchases, a non-empty current planId
                        // equal to the promo plan, and no cards from getCards(false).
                        val s1: String? = if (!userRepository.hasPurchases() || userRepository.getCurrentTariff().planId.isEmpty() || plan != userRepository.getCurrentTariff().planId || paymentsRepository.getCards(false).isNotEmpty()) {
                            null
                        } else {
                            list = ArrayList(list)
                            var pattern = ""
                            val nextPaymentDate = userRepository.getCurrentTariff().nextPaymentDate
                            if (nextPaymentDate != null) {
                                // nextPaymentDate is read as epoch milliseconds and formatted day
                                // first.
                                pattern = SimpleDateFormat("dd.MM.yyyy", Locale.US).format(Date(nextPaymentDate))
                            }
                            // fallback date when the tariff has no next payment date
                            if (pattern.isEmpty()) {
                                pattern = "30.07.2023"
                            }
                            resources.getString(R.string.discount_message, pattern)
                        }
                        if (s1 != null) {
                            // The discount entry goes last and is the only item flagged true.
                            list.add(BroadcastViewItem(s1, true))
                        }
                        mutableItems.value = list
                        // the review prompt is never shown on TV; elsewhere the stored flag is read once and cleared
                        val showReview = if (BooleanConstants.IS_TV) {
                            false
                        } else {
                            val reviewPrefs = eventTracker.getPrefsHolder()
                            val shown = reviewPrefs.preferences.getBoolean("KEY_REVIEW_SHOW", false)
                            reviewPrefs.setReviewShown(false)
                            shown
                        }
                        if (showReview) {
                            // Waits two seconds after the list is published before emitting
                            // ResetEvent.
                            CommonUtils.delay(2000L)
                            events.value = LibraryEvent.ResetEvent
                        }
                    }
                } catch (e: Exception) {
                    // failures while picking the promo plan are ignored
                }
            }
            // followPath gets its own launchCatching, whether or not a discounted tariff exists.
            launchCatching {
                followPath()
            }
        }
        serverLoad = userRepository.getServerLoad()
    }
    mutableServerLoad.value = serverLoad
}
