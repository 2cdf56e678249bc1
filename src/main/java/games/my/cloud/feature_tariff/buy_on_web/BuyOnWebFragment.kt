/*
 * Shows a purchase dialog for one plan that offers paying on the web or, unless TV_ONLY is set,
 * paying in the app. Both choices go to BuyOnWebViewModel with the plan id taken from the fragment
 * arguments. Content feeds the view model's loading LiveData into SetComposition, which disables
 * the buttons and lays a spinner over the measured content while loading. handleEvent turns
 * view-model events into a log entry, navigation to the web purchase screen, or a saved
 * pay-success flag followed by leaving. A "KEY_ADD_SUCCESS" navigation result is observed only
 * between onResume and onPause.
 */
package games.my.cloud.feature_tariff.buy_on_web

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer

import dagger.hilt.android.AndroidEntryPoint

import games.my.cloud.base.BooleanConstants
import games.my.cloud.base.VmNavigation
import games.my.cloud.base.ui.theme.PrimaryButton
import games.my.cloud.base.ui.theme.ProgressIndicatorColor
import games.my.cloud.base.ui.theme.SecondaryButton
import games.my.cloud.base.ui.theme.SubtitleText
import games.my.cloud.base.ui.theme.TitleText
import games.my.cloud.feature_tariff.buy_on_web.BuyOnWebEvent.ErrorEvent
import games.my.cloud.feature_tariff.buy_on_web.BuyOnWebEvent.IdleEvent
import games.my.cloud.feature_tariff.buy_on_web.BuyOnWebEvent.OpenLinkEvent
import games.my.cloud.tv.R

import javax.inject.Inject

import timber.log.Timber

@AndroidEntryPoint
class BuyOnWebFragment : BuyOnWebBaseDialog<BuyOnWebViewModel, BuyOnWebEvent>() {
    public override val viewModel by viewModels<BuyOnWebViewModel>()

    /**
     * Read lazily on the first button click, with an empty string when the key is absent.
     * requireArguments throws if the fragment has no arguments bundle at all.
     */
    private val planIdToBuy by lazy {
        requireArguments().getString("ARG_PLAN_ID", "")
    }

    @Inject
    internal lateinit var navigation: VmNavigation

    @Composable
    override fun Content() {
        SetComposition(
            isLoading = viewModel.loading.observeAsState(false).value,
            onGoToWeb = { viewModel.getBuyLink(planIdToBuy) },
            onPayHere = { viewModel.buyOnGooglePlay(planIdToBuy) },
        )
    }

    @Composable
    fun SetComposition(isLoading: Boolean, onGoToWeb: () -> Unit, onPayHere: () -> Unit) {
        // Holds the Box size in pixels from the last layout and starts at zero, so an overlay
        // drawn before the first measurement has no size.
        var size by remember { mutableStateOf(IntSize.Zero) }

        // While loading, an overlay of the measured content size covers the buttons
        val columnModifier = if (isLoading) {
            // The pixel size is converted to dp with the current density, so the overlay matches
            // the Box as it was last measured.
            Modifier
                .clickable(enabled = false) { }
                .then(with(LocalDensity.current) {
                    Modifier
                        .width(size.width.toDp())
                        .height(size.height.toDp())
                })
        } else {
            Modifier
        }

        // onSizeChanged writes every new measurement into size, which is what the loading overlay
        // reads.
        Box(
            modifier = Modifier.onSizeChanged { size = it },
        ) {
            Column {
                // TV_ONLY picks the title variant here and, further down, whether the in-app
                // payment button exists.
                TitleText(stringResource(if (BooleanConstants.TV_ONLY) R.string.buy_on_web_only_title else R.string.buy_on_web_title))
                SubtitleText(
                    stringResource(R.string.buy_on_web_subtitle),
                    Modifier.padding(top = 16.dp),
                    5,
                )

                PrimaryButton(
                    text = stringResource(R.string.buy_on_web_go),
                    modifier = Modifier
                        .padding(top = 24.dp)
                        .fillMaxWidth(1.0f),
                    enabled = !isLoading,
                    onClick = onGoToWeb
                )

                if (!BooleanConstants.TV_ONLY) {
                    SecondaryButton(
                        text = stringResource(R.string.buy_on_web_stay),
                        modifier = Modifier
                            .padding(top = 8.dp)
                            .fillMaxWidth(1.0f),
                        enabled = !isLoading,
                        onClick = onPayHere
                    )
                }
            }

            // Placed after the Column so that, in the Box's stacking order, the spinner overlay is
            // drawn on top of the buttons.
            if (isLoading) {
                Box(modifier = columnModifier, content = {
                    CircularProgressIndicator(
                        modifier = Modifier.align(Alignment.Center),
                        color = ProgressIndicatorColor,
                    )
                })
            }
        }
    }

    override fun handleEvent(screenEvent: BuyOnWebEvent) {
        // The when covers ErrorEvent, OpenLinkEvent and IdleEvent; errors are only logged and
        // leave the screen as it is.
        when (screenEvent) {
            is ErrorEvent -> {
                Timber.e(screenEvent.throwable)
            }
            is OpenLinkEvent -> {
                // Passes the URL and plan id under the keys the target screen reads, "ARG_URL" and
                // "ARG_PLAN_ID".
                navigation.navigate(
                    resId = R.id.action_buyOnWebFragment_to_tariffBuyFragment,
                    args = bundleOf("ARG_URL" to screenEvent.url, "ARG_PLAN_ID" to screenEvent.planId)
                )
            }
            IdleEvent -> {
                // The true flag is stored under "KEY_PAY_SUCCESS" before navigateUp leaves this
                // screen.
                navigation.saveState(true, "KEY_PAY_SUCCESS")
                navigation.navigateUp()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // A new observer is added on each resume and only true results act, so a false result is
        // ignored.
        navigation.observeResult<Boolean>("KEY_ADD_SUCCESS").observe(this, Observer<Boolean> { isSuccess ->
            if (isSuccess) {
                navigation.setResult<Boolean>(R.id.buyOnWebFragment, "KEY_ADD_SUCCESS")

                viewModel.onReturnFromWebView()
            }
        })
    }

    override fun onPause() {
        super.onPause()
        // Removes every observer this fragment owns on that result, so the next onResume does not
        // stack a second observer.
        navigation.observeResult<Boolean>("KEY_ADD_SUCCESS").removeObservers(this)
    }
}
