/*
 * Handles clicks for five screens chosen by kind, and casts target to match. The player branch
 * rebuilds track-selector parameters and closes a popup, and the default branch resets the search
 * filter screen and its input.
 */
package app.dispatch

import android.view.View
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.StyledPlayerControlView
import com.vk.auth.ui.password.migrationpassword.VkcMigrationPasswordView
import com.vk.auth.utils.AuthUtils
import games.my.cloud.feature_plan_cancel.reason_money.PlanCancelMoneyFragment
import games.my.cloud.feature_search.FilterFragment
import games.my.cloud.feature_search.FilterState

class SwitchClickListener(
    val target: Any,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val adapter = target as StyledPlayerControlView.i_2
                val controlView = adapter.`this$0`
                // If B0 is null, nothing happens, including the y0 dismiss below.
                controlView.B0?.apply {
                    // Clear the overrides of every listed renderer and disable it
                    i(DefaultTrackSelector.c_2(d()).apply {
                        adapter.h.forEach {
                            // Entries of h are converted with toInt, so each one is read as a
                            // renderer index.
                            val rendererIndex = it.toInt()
                            b(rendererIndex)
                            d(rendererIndex, true)
                        }
                    })
                    controlView.y0.dismiss()
                }
            }
            1 -> {
                (target as VkcMigrationPasswordView).u.c.i()
            }
            2 -> {
                val fragment = target as com.vk.auth.verification.checkaccess.a_2
                AuthUtils.a
                com.vk.core.util.g_2.a(view.context)
                fragment.dialog?.dismiss()
            }
            3 -> {
                with((target as PlanCancelMoneyFragment).navigation) {
                    // Called twice, so two destinations are popped.
                    navigateUp()
                    navigateUp()
                }
            }
            else -> {
                with(target as FilterFragment) {
                    val isResetSearchQuery = viewModel.mutableIsReset

                    // With two or more selected filters, the clear always runs.
                    if (viewModel.selectedFilters.size > 1) {
                        viewModel.onActionClearClicked()
                        isResetSearchQuery.l(true)
                    } else if (!viewModel.searchQuery.value.isNullOrEmpty() || isResetSearchQuery.d() != true) {
                        viewModel.onActionClearClicked()
                        isResetSearchQuery.l(true)
                    } else {
                        viewModel.event.l(FilterState.LoadingState)
                    }
                    // binding!! throws NullPointerException if the binding is null, and the input
                    // text is emptied in every branch.
                    binding!!.searchInput.setText("")
                    hideKeyboard()
                }
            }
        }
    }

}
