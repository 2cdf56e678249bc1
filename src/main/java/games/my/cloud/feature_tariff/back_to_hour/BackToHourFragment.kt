/*
 * Shows a two-button dialog whose choice goes back through BackViewModel: cancel passes INITIAL,
 * confirm passes the view model's default result, and both close the dialog. Errors from the view
 * model come back through onScreenEvent and are only logged.
 */
package games.my.cloud.feature_tariff.back_to_hour

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import games.my.cloud.base.BaseViewModel
import games.my.cloud.base.UiEvent
import games.my.cloud.base.VmNavigation
import games.my.cloud.feature_tariff.databinding.FragmentBackToHourBinding
import javax.inject.Inject
import timber.log.Timber

@AndroidEntryPoint
class BackToHourFragment : BackToHourHiltDialog() {

    @Inject
    lateinit var navigation: VmNavigation

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentBackToHourBinding get() {
        return FragmentBackToHourBinding::inflate
    }

    public override val viewModel by viewModels<BackViewModel>()



    override fun onScreenEvent(event: UiEvent) {
        // The cast assumes every event is a BackToHourScreenEvent; any other UiEvent would throw
        // ClassCastException here.
        val screenEvent = event as BackToHourScreenEvent
        when (screenEvent) {
            is BackToHourScreenEvent.Error -> Timber.e(screenEvent.throwable)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding is read only after the superclass call has run, so listeners are attached
        // afterwards.
        val result = super.onCreateView(inflater, container, savedInstanceState)
        binding.actionCancel.setOnClickListener { viewModel.navigateBack(INITIAL) }
        binding.actionConfirm.setOnClickListener { viewModel.navigateBack() }
        return result
    }

    companion object {
        const val INITIAL = 0
    }
}
