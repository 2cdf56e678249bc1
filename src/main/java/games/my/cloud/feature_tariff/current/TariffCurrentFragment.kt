/*
 * Shows the user's current tariff in a view-binding layout, with a Compose banner on top that
 * opens the tariff picker. onViewCreated wires the buttons to navigation and the overlimit
 * purchase, starts the first data load, and binds the view model's LiveData values and one Flow to
 * the text and visibility of views. Screen states passed to handleEvents decide whether to show an
 * error, reload, leave for the library or open the web purchase screen with a plan id. While the
 * fragment is resumed, a true "refresh" result from navigation triggers another load.
 */
package games.my.cloud.feature_tariff.current

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import games.my.cloud.base.VmNavigation
import games.my.cloud.base.extentions.handleError
import games.my.cloud.base.extentions.setVisible
import games.my.cloud.base.ui.theme.CloudPalette
import games.my.cloud.base.ui.theme.CloudTheme
import games.my.cloud.base.ui.theme.gradientBackground
import games.my.cloud.feature_tariff.databinding.FragmentTariffCurrentBinding
import games.my.cloud.tv.R
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class TariffCurrentFragment : TariffCurrentBaseFragment() {
    companion object {
        /** Read by TariffCurrentClickListener (a click that changes nothing). */
        const val DEFAULT_REQUEST = 0

        /**
         * Runs the view model's overlimit purchase inside launchCatching. It takes the fragment as
         * an argument because it lives in the companion object, and the actionOverlimit button
         * calls it.
         */
        internal fun buyOverlimit(fragment: TariffCurrentFragment) {
            fragment.viewModel.launchCatching { fragment.viewModel.buyOverlimit() }
        }
    }

    /**
     * Injected before use. Because it is lateinit, reading it before injection throws, so it must
     * be set before onViewCreated and onResume run.
     */
    @Inject
    lateinit var navigation: VmNavigation

    /**
     * Hands the base class the generated inflate function, so the binding type matches
     * FragmentTariffCurrentBinding.
     */
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentTariffCurrentBinding
        get() = FragmentTariffCurrentBinding::inflate

    /**
     * Scoped to this fragment by viewModels(), so the same instance survives configuration
     * changes.
     */
    public override val viewModel: TariffCurrentViewModel by viewModels()

    /**
     * Makes the whole rounded, gradient box clickable. The isTablet resource flag picks between
     * two picker actions that start from different destinations, and on phones it also adds the
     * horizontal screen margin.
     */
    @Composable
    fun TariffCurrentBanner() {
        val context = LocalContext.current
        val isTablet = context.resources.getBoolean(R.bool.isTablet)
        CloudTheme {
            BoxWithConstraints(
                Modifier
                    .fillMaxWidth(1f)
                    .clip(RoundedCornerShape(10))
                    .gradientBackground(CloudPalette.backgroundGradient)
                    .then(
                        if (LocalConfiguration.current.screenWidthDp < 600) {
                            Modifier.height(64.dp)
                        } else {
                            Modifier.height(44.dp)
                        },
                    ).clickable {
                        if (isTablet) {
                            navigation.navigateDefault(R.id.action_settingsMainFragment_to_tariffPickerFragment)
                        } else {
                            navigation.navigateDefault(R.id.action_tariffCurrentFragment_to_tariffPickerFragment)
                        }
                    }
                    .padding(
                        start = if (isTablet) 0.dp else dimensionResource(id = R.dimen.margin_view_screen),
                        end = if (isTablet) 0.dp else dimensionResource(id = R.dimen.margin_view_screen),
                    ),
                contentAlignment = Alignment.CenterStart,
                propagateMinConstraints = false,
            ) {
                // The arrow is the Row's only child, so SpaceBetween places it at the start edge.
                Row(
                    Modifier
                        .fillMaxSize(1f),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // A null description makes accessibility services skip the image, which is
                    // purely decorative.
                    Image(
                        painter = painterResource(id = R.drawable.ic_arrow_right_active),
                        contentDescription = null,
                    )
                }
            }
        }
    }

    override fun handleEvents(screenEvent: TariffCurrentState) {
        when (screenEvent) {
            is TariffCurrentState.ErrorState -> handleError(screenEvent.cause, viewModel)
            // The loading state only starts a fetch. The overlay is driven separately by
            // viewModel.loading.
            TariffCurrentState.LoadingState -> viewModel.launchCatching { viewModel.loadScreenData() }
            // An empty result leaves this screen for the library through the global action.
            TariffCurrentState.EmptyState -> navigation.navigateDefault(R.id.action_global_libraryFragment)
            is TariffCurrentState.BuyPlanState ->
                if (resources.getBoolean(R.bool.isTablet)) {
                    // Passes the plan id under "ARG_PLAN_ID". As with the banner, the action id
                    // depends on the isTablet flag.
                    navigation.navigateDefault(
                        R.id.action_settingsMainFragment_to_buyOnWebFragment,
                        bundleOf("ARG_PLAN_ID" to screenEvent.planId),
                    )
                } else {
                    navigation.navigateDefault(
                        R.id.action_tariffCurrentFragment_to_buyOnWebFragment,
                        bundleOf("ARG_PLAN_ID" to screenEvent.planId),
                    )
                }
        }
    }

    /**
     * Removes the "refresh" observers added in onResume. Each resume registers a new lambda, so
     * without this removal, repeated resumes would stack observers and reload several times per
     * result.
     */
    override fun onPause() {
        super.onPause()
        navigation.observeResult<Boolean>("refresh").removeObservers(viewLifecycleOwner)
    }

    override fun onResume() {
        super.onResume()
        navigation.observeResult<Boolean>("refresh").observe(viewLifecycleOwner) {
            if (it) {
                navigation.setResult<Boolean>(R.id.tariffCurrentFragment, "refresh")
                // Only a true value reloads, and false is ignored. setResult is called with the
                // same key just before the reload.
                viewModel.launchCatching { viewModel.loadScreenData() }
            }
        }
    }

    @Suppress("LongMethod")
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        binding
            .tariffCurrentComposeView
            .setContent {
                CloudTheme {
                    Surface {
                        TariffCurrentBanner()
                    }
                }
            }

        // The nullable binding field means navBack exists only in some layout variants, so the
        // listener is attached only where the view is present.
        binding.navBack?.setOnClickListener { navigation.navigateUp() }
        // Empty listener keeps clicks from reaching the views under the loading overlay.
        binding.loadingBg.setOnClickListener { }

        binding.actionTariffs.setOnClickListener {
            navigation.navigateDefault(R.id.action_tariffCurrentFragment_to_tariffPickerFragment)
        }

        binding.actionCancel.setOnClickListener {
            navigation.navigateDefault(R.id.action_tariffCurrentFragment_to_tariffCancelSurveyFragment)
        }

        binding.actionOverlimit.setOnClickListener { buyOverlimit(this) }

        // The first load happens here. Later loads come from LoadingState or a refresh result.
        viewModel.launchCatching { viewModel.loadScreenData() }

        // The value is a nullable string. Null or empty hides leftGroup and blanks the text, while
        // any other string such as "5" shows the group with that text.
        viewModel.leftVisible.observe(viewLifecycleOwner) {
            binding.leftGroup.setVisible(!it.isNullOrEmpty())
            binding.leftValue.text = it ?: ""
        }
        viewModel.leftText.observe(viewLifecycleOwner) {
            binding.playedValue.text = it
        }

        viewModel.tariffName.observe(viewLifecycleOwner) {
            binding.currentTitle.text = it
        }
        viewModel.statusText.observe(viewLifecycleOwner) {
            binding.currentDescription.text = it
        }

        // The Flow is collected in the view's lifecycleScope, so collection ends when the view is
        // destroyed. It is not paused while the fragment is stopped.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.actionVisible.onEach { visible ->
                binding.actionCancel.setVisible(visible)
            }.collect()
        }

        viewModel.hasNextPayment.observe(viewLifecycleOwner) {
            binding.playedGroup.setVisible(it)
        }
        viewModel.actionText.observe(viewLifecycleOwner) {
            binding.actionTariffs.setText(it)
        }

        viewModel.expiringSoon.observe(viewLifecycleOwner) {
            binding.actionOverlimit.setVisible(it)
        }

        // The overlay and the spinner always share one visibility value. The overlay's empty click
        // listener blocks touches while loading.
        viewModel.loading.observe(viewLifecycleOwner) {
            binding.loadingBg.setVisible(it)
            binding.loading.setVisible(it)
        }
    }
}
