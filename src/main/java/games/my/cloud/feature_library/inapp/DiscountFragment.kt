/*
 * Shows a discount offer screen built in Compose, driven by text and colour flows from a
 * fragment-scoped DiscountViewModel. Once the view exists, onViewCreated asks the view model to
 * load its values from the fragment's resources, and Content redraws as each flow emits.
 * LibraryConstants.enabled picks between DiscountViewTV and DiscountView, and both route the
 * tariff action through the injected VmNavigation. Error states go to handleError; all other
 * DiscountState values are ignored.
 */
package games.my.cloud.feature_library.inapp

import android.os.Bundle
import android.view.View

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels

import games.my.cloud.base.VmNavigation
import games.my.cloud.base.extentions.handleError
import games.my.cloud.base.ui.theme.CloudPalette
import games.my.cloud.feature_library.LibraryConstants
import games.my.cloud.tv.R

import javax.inject.Inject

class DiscountFragment: DiscountHiltComposeFragment() {

    /**
     * Set by Hilt injection; reading it before then throws UninitializedPropertyAccessException,
     * so navigation happens only from click callbacks that run after the screen is shown.
     */
    @Inject
    lateinit var navigation: VmNavigation

    /**
     * Only DiscountState.Error does anything here, passing its throwable and the view model to
     * handleError; the else branch keeps the when exhaustive.
     */
    override fun handleScreenEvent(screenEvent: DiscountState) {
        when(screenEvent) {
            is DiscountState.Error -> handleError(screenEvent.throwable, viewModel)
            else -> {}
        }
    }

    @Composable
    override fun Content() {
        val marginViewScreen = dimensionResource(R.dimen.margin_view_screen)
        // Each flow starts as null until its first emission, so the first frame can show empty
        // strings or a null price and colour list.
        val link by viewModel.priceTextFlow.collectAsState(null)
        val headerText by viewModel.titleTextFlow.collectAsState(null)
        val subheaderText by viewModel.subtitleTextFlow.collectAsState(null)
        val actionText by viewModel.expiryTextFlow.collectAsState(null)
        val gradientColors by viewModel.colorsFlow.collectAsState(null)
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxSize(1f)
                .background(CloudPalette.primaryDark)
        ) {
            Column(modifier = Modifier
                    .fillMaxSize(1f)
                    .padding(start = marginViewScreen, end = marginViewScreen, bottom = 24.dp),
            ) {
                Row(modifier = Modifier
                        .fillMaxWidth(1f)
                        .height(dimensionResource(id = R.dimen.action_bar_height)),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // With the flag on, the close icon is left out but the row still takes up the
                    // action bar height; the TV view gets back handling through onBackCallback
                    // instead.
                    if (!LibraryConstants.enabled) {
                        Image(
                            painter = painterResource(R.drawable.ic_close_16),
                            contentDescription = "",
                            modifier = Modifier
                                .size(24.dp)
                                .clickable {
                                    navigation.navigateUp()
                                }
                        )
                    }
                }
                if (LibraryConstants.enabled) {
                    // Missing texts become "", while priceText and columns stay nullable and are
                    // passed through as they are.
                    DiscountViewTV(
                        onBackCallback = { navigation.navigateUp() },
                        onTariffCallback = {
                            navigation.navigateDefault(R.id.action_global_tariffPickerFragment)
                        },
                        priceText = link,
                        titleText = headerText ?: "",
                        dateText = subheaderText ?: "",
                        buttonText = actionText ?: "",
                        columns = gradientColors
                    )
                } else {
                    DiscountView(
                        onTariffCallback = {
                            navigation.navigateDefault(R.id.action_global_tariffPickerFragment)
                        },
                        priceText = link,
                        titleText = headerText ?: "",
                        dateText = subheaderText ?: "",
                        buttonText = actionText ?: "",
                        columns = gradientColors
                    )
                }
            }
        }
    }

    /**
     * viewModels() creates the view model lazily on first access, scoped to this fragment, so it
     * outlives view recreation.
     */
    public override val viewModel: DiscountViewModel by viewModels()


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super so the base setup is done first, and again each time the view is
        // recreated, reloading the values from the current resources.
        viewModel.loadValues(resources)
    }

    private companion object {
        const val initialIndex: Int = 0
    }
}
