/*
 * Shows the tariff picker as either a landscape row of cards or a portrait horizontal pager, both
 * fed by the same view model: tariff items come from LiveData, and discount text and gradient come
 * from state flows. In each layout the card at index 1 reports its measured height. That height is
 * then applied as both the minimum and maximum to every card, so all cards end up the same height.
 * A buy click sends a broadcast event before asking the view model to buy the chosen plan, and the
 * promo code link forwards clicks to the view model.
 */
package games.my.cloud.feature_tariff.picker

import android.content.Context
import android.view.View
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.map
import broadcast.broadcaster
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import flags.Config
import games.my.cloud.base.ui.theme.TextActionSimple
import games.my.cloud.base.ui.theme.TextDiscount
import games.my.cloud.tv.R

/**
 * Landscape layout in which every tariff card sits side by side in one row, and focus entering the
 * column is handed on to the middle card.
 */
@Suppress("MagicNumber")
@Composable
fun PickerFragmentLandscape(
    viewModel: TariffPickerViewModel,
    appContext: Context,
    parentView: View,
    focusRequester: FocusRequester,
    middleTariffFocusRequester: FocusRequester,
) {
    val tariffs by viewModel.tariffItems.observeAsState(emptyList())
    val discountText by viewModel.bonusState.collectAsState()
    val discountGradient by viewModel.contactsState.collectAsState()
    // Holds the height in pixels, where 0 means nothing has been measured yet; until then heightDp
    // stays Unspecified, so heightIn leaves the cards unconstrained.
    var maxCardHeight by remember { mutableStateOf(0) }
    var heightDp by remember { mutableStateOf(Dp.Unspecified) }
    val density = LocalDensity.current
    // Example: 600 px at density 2 gives 300.dp, and that fixes every card at 300.dp.
    heightDp = if (maxCardHeight != 0) with(density) { maxCardHeight.toDp() } else Dp.Unspecified
    Column(
        modifier = Modifier
            .focusRequester(focusRequester)
            .onFocusChanged {
                // requestFocus can throw when the requester is not attached to any card, for
                // example when fewer than two tariffs exist and no card receives it.
                if (it.isFocused) {
                    try {
                        middleTariffFocusRequester.requestFocus()
                    } catch (e: Exception) {
                        // Ignored when the middle card cannot take focus
                    }
                }
            }
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 50.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Each card gets weight 1f, so the row is split evenly between however many tariffs
            // there are.
            for (page in 0 until tariffs.size) {
                val tariff = tariffs[page]
                TariffCard(
                    item = tariff,
                    modifier = Modifier
                        .weight(1f)
                        .heightIn(heightDp, heightDp),
                    fillCenter = maxCardHeight != 0,
                    onHeightMeasured = { height ->
                        if (page == 1) {
                            // maxOf only ever lets the stored height grow: reports of 540 then 600
                            // store 600, and a later 580 leaves it at 600.
                            maxCardHeight = maxOf(maxCardHeight, height)
                        }
                    },
                    onBuyClick = {
                        appContext.broadcaster().simpleEvent()
                        viewModel.buyPlanById(it)
                    },
                    parentView = parentView,
                    discountGradient = discountGradient,
                    middleTariffFocusRequester = if (page == 1) middleTariffFocusRequester else null,
                )
            }
        }
        // The discount text appears only when at least one tariff has a non-blank discount, and a
        // null bonus text is drawn as an empty string.
        if (!Config.IS_RUPOR_BUILD) {
            if (tariffs.any { !it.discount.isNullOrBlank() }) {
                TextDiscount(
                    text = discountText ?: "",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                )
                Spacer(Modifier.height(58.dp))
            }
        }
        // In this layout the promo code link is hidden under the same flag, whereas the portrait
        // layout always shows it.
        if (!Config.IS_RUPOR_BUILD) {
            TextActionSimple(
                text = stringResource(R.string.tariff_action_promocode),
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = viewModel::onPromocodeClicked)
                    .padding(vertical = 16.dp)
            )
        }
    }
}

/**
 * Portrait layout that pages through the tariffs one at a time and scrolls to the second page once
 * the card heights are known.
 */
@Suppress("MagicNumber")
@OptIn(ExperimentalPagerApi::class)
@Composable
fun PickerFragmentPortrait(
    viewModel: TariffPickerViewModel,
    appContext: Context,
    lifecycleScope: LifecycleCoroutineScope,
) {
    // Stored with rememberSaveable so that the list size already handled survives recreation and
    // does not trigger the scroll again.
    var lastScrollIndex by rememberSaveable { mutableStateOf(-1) }
    val tariffs by viewModel.tariffItems.observeAsState(emptyList())
    // Stays at -1 until the LiveData emits, and an empty list also maps to -1.
    val lastIndex by viewModel.tariffItems.map { it.size - 1 }.observeAsState(-1)
    val discountText by viewModel.bonusState.collectAsState()
    val discountGradient by viewModel.contactsState.collectAsState()
    val state = rememberPagerState()
    var maxCardHeight by remember { mutableStateOf(0) }
    var heightDp by remember { mutableStateOf(Dp.Unspecified) }
    val density = LocalDensity.current
    heightDp = if (maxCardHeight != 0) with(density) { maxCardHeight.toDp() } else Dp.Unspecified
    Column {
        HorizontalPager(
            count = tariffs.size,
            modifier = Modifier.fillMaxWidth(),
            state = state,
            contentPadding = PaddingValues(horizontal = 50.dp, vertical = 0.dp)
        ) { page ->
            val it = tariffs[page]
            TariffCard(
                it,
                Modifier
                    .fillMaxWidth()
                    .heightIn(heightDp, heightDp),
                maxCardHeight != 0,
                onHeightMeasured = { height ->
                    if (page == 1) {
                        maxCardHeight = maxOf(maxCardHeight, height)
                    }
                },
                onBuyClick = {
                    appContext.broadcaster().simpleEvent()
                    viewModel.buyPlanById(it)
                },
                discountGradient = discountGradient,
            )
        }

        if (!Config.IS_RUPOR_BUILD) {
            if (tariffs.any { !it.discount.isNullOrBlank() }) {
                TextDiscount(
                    text = discountText ?: "",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                )
                Spacer(Modifier.height(58.dp))
            }
        }

        // Shown regardless of the build flag.
        TextActionSimple(
            text = stringResource(R.string.tariff_action_promocode),
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = viewModel::onPromocodeClicked)
                .padding(vertical = 16.dp)
        )
    }
    // The scroll runs only for a non-empty list whose last index differs from the one already
    // handled, and only after page 1 has reported a height. Example: with 3 tariffs and 600 px
    // measured, lastIndex 2 differs from -1, so the pager scrolls and 2 is recorded. Later
    // recompositions then skip the scroll.
    lastIndex.takeIf { it >= 0 && lastScrollIndex != lastIndex && maxCardHeight > 0 }?.let {
        lastScrollIndex = lastIndex
        // launchWhenResumed holds the animation back until the lifecycle reaches RESUMED.
        lifecycleScope.launchWhenResumed {
            state.animateScrollToPage(1)
        }
    }
}
