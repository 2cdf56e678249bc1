/*
 * Hosts the TV tariff purchase screen. Content collects three view-model flows as Compose state
 * and passes them, with callbacks, to the BuyTariffTV composable. onViewCreated starts loading
 * through the view model. Error effects go to handleError, and other screen events are ignored.
 * Most callbacks navigate up; only OK may reach the view model, depending on a fragment argument.
 */
package games.my.cloud.feature_tariff.tv

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.fragment.app.viewModels
import games.my.cloud.base.UiEvent
import games.my.cloud.base.VmNavigation
import games.my.cloud.base.extentions.handleError
import games.my.cloud.feature_tariff.tv.views.BuyTariffTV

class BuyTariffTVFragment : BuyTariffTVBaseFragment() {

    private val viewModelDelegate by viewModels<BuyTariffTVViewModel>()

    //When set, the negative action navigates back instead of confirming
    private val onActionGoBack by lazy {
        // Read once on first use; missing arguments or a missing key give false, so OK then calls
        // the view model.
        arguments?.getBoolean("ON_ACTION_BACK") ?: false
    }

    /**
     * Must be assigned before any navigating callback runs, or access throws.
     */
    lateinit var navigation: VmNavigation

    @Composable
    override fun Content() {
        with(viewModel) {
            // Each flow is shown as false until it emits its first value.
            val state = tariffStatusFlow.collectAsState(false)
            val progressIndicator = isLoadingFlow.collectAsState(false)
            val confirmation = isConfirmVisibleFlow.collectAsState(false)

            BuyTariffTV(
                state.value,
                progressIndicator.value,
                confirmation.value,
                onOkPressed = {
                    if (onActionGoBack) this@BuyTariffTVFragment.navigation.navigateUp()
                    else viewModel.onOkPressed()
                },
                onBackPressed = { this@BuyTariffTVFragment.navigation.navigateUp() },
                resetUiStates = { viewModel.resetStates() },
                onNextClick = { this@BuyTariffTVFragment.navigation.navigateUp() },
                customTitle = arguments?.getString("CUSTOM_TITLE_KEY")
            )
        }
    }

    override fun handleScreenEvent(screenEvent: UiEvent) {
        when (screenEvent) {
            is TariffEffect.ErrorEffect -> handleError(this, screenEvent.throwable, viewModel)
            else -> Unit
        }
    }

    /**
     * Overrides the base property with the viewModels delegate, so the same instance is created on
     * first access and then reused.
     */
    public override val viewModel: BuyTariffTVViewModel get() = viewModelDelegate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(viewModel) {
            // Runs after the base setup in super.onViewCreated has finished.
            loadScreen()
        }
    }

}
