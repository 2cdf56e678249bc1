/*
 * Shows the TV tariff screen and routes its events. The screen is first loaded in onViewCreated,
 * and reloaded when a loading event arrives. Events passed to handleEvents either navigate to the
 * picker, reload, or handle errors. Content reads the view model's flows as Compose state to draw
 * the current tariff and a loading overlay.
 */
package games.my.cloud.feature_tariff.tv

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import games.my.cloud.base.BaseActivity
import games.my.cloud.base.VmNavigation
import games.my.cloud.base.exception.NoRegException
import games.my.cloud.base.extentions.handleError
import games.my.cloud.base.ui.theme.CloudPalette
import games.my.cloud.feature_tariff.tv.views.CurrentTariffTV
import games.my.cloud.tv.R
import javax.inject.Inject

class TariffTVFragment : TariffTVBaseFragment() {
	@Inject
	lateinit var navigation: VmNavigation

	/**
	 * Uses the androidx viewModels delegate, scoped to this fragment; the viewModel getter reads
	 * its value on each access.
	 */
	private val viewModelDelegate = viewModels<TariffTVViewModel>()
	override val viewModel: TariffTVViewModel
		get() = viewModelDelegate.value

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Loads after the base setup in super, so the view model can build its text from the
		// fragment's resources.
		viewModel.loadScreen(resources)
	}

	// UI events
	override fun handleEvents(screenEvent: TariffEvent) {
		when (screenEvent) {
			is TariffEvent.ShowBuyEvent -> {
				navigation.navigate(R.id.action_tariffTVFragment_to_pickerFragment)
			}
			is TariffEvent.ShowLoadingEvent -> {
				viewModel.loadScreen(resources)
			}
			is TariffEvent.ErrorEvent -> {
				// A NoRegException shows the host's progress indicator, but only when the host is
				// a BaseActivity, then goes to the library screen; other errors go to handleError.
				when (screenEvent.throwable) {
					is NoRegException -> {
						(activity as? BaseActivity)?.showProgress()
						navigation.navigate(R.id.action_global_libraryFragment)
					}
					else -> handleError(this, screenEvent.throwable, viewModel)
				}
			}
		}
	}

	@Composable
	override fun Content() {
		// The initial values of true keep the overlay up until the flows emit.
		val isLoading = viewModel.loadingState.collectAsState(true)
		val isTariffWasShown = viewModel.tariffVisibleState.collectAsState(true)
		val isRenewButtonsEnabled = viewModel.renewalEnabledState.collectAsState(true)
		val planName = viewModel.planNameState.collectAsState("")
		val nextPaymentText = viewModel.nextPaymentTextState.collectAsState("")

		// The buy-time and change-tariff actions both call showBuy, which leads to the picker.
		CurrentTariffTV(
			isAbleToBuyOvertime = isRenewButtonsEnabled.value,
			tariffName = planName.value,
			tariffTitleString = nextPaymentText.value,
			onBackPressed = { navigation.navigateBack() },
			onBuyTimePressed = { viewModel.showBuy() },
			onChangeTariffPressed = { viewModel.showBuy() }
		)

		// Loading overlay drawn above the tariff content
		if (isLoading.value && isTariffWasShown.value) {
			// The overlay appears only while loading and while the tariff is visible.
			Box(
				modifier = Modifier
					.fillMaxSize()
					.background(CloudPalette.linkBlue),
			) {
				CircularProgressIndicator(
					modifier = Modifier
						.align(Alignment.Center),
					color = CloudPalette.accentTeal,
					strokeWidth = 2.dp
				)
			}
		}
	}
}
