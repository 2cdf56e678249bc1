/*
 * Shows the overlimits dialog and routes its user actions and view-model events to navigation. On
 * creation it asks the view model to load text, wires the buy and stay buttons, and binds
 * titleState to the title and subtitle views. Buy goes to the view model, while stay opens the
 * library directly. View-model events arrive in onScreenEvent, which shows errors or navigates.
 */
package games.my.cloud.feature_game_open.overlimits

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import games.my.cloud.base.UiEvent
import games.my.cloud.base.VmNavigation
import games.my.cloud.base.extentions.handleError
import games.my.cloud.feature_game_open.databinding.FragmentOverlimitBinding
import games.my.cloud.tv.R
import javax.inject.Inject

class OverlimitsFragment : HiltOverlimitsDialog<FragmentOverlimitBinding>() {

    companion object {
        const val DEFAULT_CODE = 0
    }

    @Inject
    lateinit var navigation: VmNavigation

    public override val viewModel: OverlimitsViewModel by viewModels()

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentOverlimitBinding
        get() = FragmentOverlimitBinding::inflate

    override fun onScreenEvent(event: UiEvent) {
        // The cast throws for any UiEvent that is not an OverlimitsEvent.
        val screenEvent = event as OverlimitsEvent
        when (screenEvent) {
            is OverlimitsEvent.Error -> handleError(screenEvent.throwable, viewModel)
            OverlimitsEvent.Close -> navigation.navigate(R.id.action_global_libraryFragment)
            is OverlimitsEvent.BuyPlan -> {
                // The plan id travels under the ARG_PLAN_ID key, so the destination has to read
                // that same key.
                navigation.navigate(
                    R.id.action_overlimitsFragment_to_buyOnWebFragment,
                    bundleOf("ARG_PLAN_ID" to screenEvent.planId)
                )
            }
        }
    }



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // This base view is returned unchanged, and binding is used only after this call.
        val contentView = super.onCreateView(inflater, container, savedInstanceState)
        viewModel.loadText()

        with(binding) {
            actionBuy.setOnClickListener { viewModel.buyOverlimit() }
            actionStay.setOnClickListener { navigation.navigate(R.id.action_global_libraryFragment) }
        }


        lifecycleScope.launchWhenCreated {
            // Each emitted value overwrites both texts, so the latest titleState is shown.
            viewModel.titleState.collect { titleData ->
                with(binding) {
                    title.text = titleData.title
                    subtitle.text = titleData.text
                }
            }
        }

        return contentView
    }
}
