/*
 * Navigates to the tariff purchase screen with the view model's plan id, the given URL and
 * card-add mode turned on.
 */
package games.my.cloud.feature_library

import androidx.core.os.bundleOf

import games.my.cloud.tv.R

internal suspend fun LibraryFragment.purchaseBroadcast(
    url: String,
) = navigation.navigateDefault(
    R.id.action_global_tariffBuyFragment,
    bundleOf("ARG_PLAN_ID" to (viewModel.planId), "ARG_URL" to url, "IS_CARD_ADD_MODE" to true)
)
