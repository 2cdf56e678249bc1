/*
 * Shows the offerwall screen in Compose, with an intro task card and a list of regular task cards.
 * Content collects four view-model flows and passes their values to setFragmentComposition, which
 * draws the screen. Taps and animation callbacks call back into the view model. The view model
 * answers with MainEvent values, which handleEvents turns into error handling, navigation to a
 * success screen, or a reload. Values are loaded again on every onResume and on each IdleEvent.
 */
package games.my.cloud.feature_offerwall.main

import android.annotation.SuppressLint
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.vk.auth.oauth.VkOAuthService
import com.vk.auth.ui.fastlogin.VkFastLoginBottomSheetFragment
import games.my.cloud.base.UiEvent
import games.my.cloud.base.VmNavigation
import games.my.cloud.base.extentions.handleError
import games.my.cloud.base.ui.theme.CloudPalette
import games.my.cloud.base.ui.theme.StyledText
import games.my.cloud.feature_offerwall.ui.IntroTaskCardView
import games.my.cloud.feature_offerwall.ui.RegularTaskCardView
import games.my.cloud.feature_offerwall.ui.RegularTasksUnavailableBannerView
import games.my.cloud.repositories.offerwall.IntroOfferwallTask
import games.my.cloud.repositories.offerwall.OfferwallTask
import games.my.cloud.repositories.offerwall.TaskState
import games.my.cloud.tv.R
import javax.inject.Inject

class OfferwallFragment : InjectableOfferwallFragment() {

    @Inject
    lateinit var navigation: VmNavigation

    /**
     * The view model is scoped to this fragment, and the override below exposes that same instance
     * to the base class as viewModel.
     */
    private val viewModelDelegate: OfferwallViewModel by viewModels()
    public override val viewModel: OfferwallViewModel
        get() = viewModelDelegate

    @Composable
    override fun Content() {
        // These initial values apply until each flow emits. Loading starts as true and the reward
        // starts as false, so the first card cannot turn until rewardAvailable emits true.
        val rewardAvailable by viewModel.rewardAvailable.collectAsState(initial = false)
        val loading by viewModel.loading.collectAsState(initial = true)
        val introTask by viewModel.selectedTask.collectAsState(initial = null)
        val regularTasks by viewModel.tasks.collectAsState(initial = emptyList())

        // The first card turns only while both flags are true. For example, rewardAvailable=true
        // with loading=true turns card 0, and the intro block is also hidden because
        // isIntroDoneState is true.
        setFragmentComposition(
            isIntroDoneState = rewardAvailable,
            shouldShowFirstCardTurn = loading && rewardAvailable,
            introTask = introTask,
            regularTasks = regularTasks
        )
    }

    /**
     * The when covers all three MainEvent cases handled here. Because IdleEvent triggers
     * loadValues, the screen refreshes whenever the view model goes back to idle.
     */
    override fun handleEvents(event: MainEvent) {
        when (val screenEvent = event) {
            is MainEvent.ErrorEvent -> handleError(screenEvent.throwable, viewModel)

            is MainEvent.GoToSuccessEvent -> navigateToSuccessScreen(screenEvent.rewardString)

            is MainEvent.IdleEvent -> viewModel.loadValues()
        }
    }

    /**
     * Lint is suppressed because this composable's name starts with a lowercase letter.
     */
    @SuppressLint("ComposableNaming")
    @Composable
    fun setFragmentComposition(
        isIntroDoneState: Boolean,
        shouldShowFirstCardTurn: Boolean,
        introTask: IntroOfferwallTask?,
        regularTasks: List<OfferwallTask>
    ) {
        // BoxWithConstraints supplies maxHeight, which sizes the Surface to the full height
        // available to the fragment.
        BoxWithConstraints(modifier = Modifier) {
            /*--main adaptive container--*/
            Surface(
                modifier = Modifier
                    .height(maxHeight)
                    .fillMaxWidth(),
                color = CloudPalette.background
            ) {
                /*--spacing below a card--*/
                val buttonSpacerModifier = Modifier.height(8.dp)

                Column(modifier = Modifier.padding(horizontal = 16.dp)) {
                    /*--top bar with back arrow, not shown on tablets--*/
                    if (!resources.getBoolean(R.bool.isTablet)) {
                        Row(
                            modifier = Modifier
                                .height(dimensionResource(R.dimen.action_bar_height))
                                .padding(start = 4.dp)
                                .fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Image(
                                painter = painterResource(R.drawable.ic_back_arrow),
                                contentDescription = null,
                                modifier = Modifier.clickable(
                                    interactionSource = MutableInteractionSource(),
                                    indication = null
                                ) {
                                    navigation.navigateBack()
                                }
                            )

                            Spacer(modifier = Modifier.width(20.dp))

                            StyledText(
                                text = stringResource(R.string.offerwall_main_title),
                                fontSize = 22.sp,
                                lineHeight = 28.sp
                            )
                        }
                    }

                    LazyColumn(modifier = Modifier) {
                        item {

                        }

                        // The intro block is added only while the reward is not yet available and
                        // an intro task has been emitted. A null task, the flow's initial value,
                        // shows nothing.
                        if (!isIntroDoneState && introTask != null) {
                            item {
                                // The hint text depends on the state of the intro task's last
                                // step. It uses the before-connect string while that step is
                                // LOCKED, and the after-connect string for any other state.
                                val infoText = if (introTask.steps.last().state == TaskState.LOCKED) {
                                    stringResource(R.string.offerwall_info_before_VK_Connect)
                                } else {
                                    stringResource(R.string.offerwall_info_after_VK_Connect)
                                }

                                Spacer(modifier = buttonSpacerModifier)

                                // The third lambda opens the fast-login sheet. The fourth receives
                                // (id, shouldOpen, rewardString) and passes them to
                                // introActionClicked in the order shouldOpen, id, rewardString.
                                IntroTaskCardView(
                                    introTask,
                                    navigation,
                                    { showVkFastLogin() },
                                    { id, shouldOpen, rewardString -> viewModel.introActionClicked(shouldOpen, id, rewardString) }
                                )

                                Spacer(modifier = buttonSpacerModifier)

                                Row {
                                    Image(
                                        painter = painterResource(R.drawable.ic_info),
                                        contentDescription = null
                                    )

                                    Spacer(modifier = Modifier.width(8.dp))

                                    StyledText(
                                        text = infoText,
                                        fontSize = 11.sp,
                                        lineHeight = 16.sp,
                                        fontWeight = FontWeight.Normal,
                                        color = CloudPalette.secondaryText
                                    )
                                }

                                Spacer(modifier = Modifier.height(16.dp))

                                // The unavailable banner is drawn inside the intro item. The
                                // regular task cards are still listed below it.
                                RegularTasksUnavailableBannerView()

                                Spacer(modifier = Modifier.height(16.dp))
                            }
                        }

                        // Only index 0 can receive shouldTurnOnStart, so at most one card plays
                        // the turn animation. When it finishes, updateTasksData is called on the
                        // view model.
                        itemsIndexed(regularTasks) { index, task ->
                            RegularTaskCardView(
                                task = task,
                                shouldTurnOnStart = shouldShowFirstCardTurn && (index == 0),
                                onAnimationPlayed = {
                                    viewModel.updateTasksData()
                                },
                                navigateToReward = {
                                    regularActionClicked(task)
                                }
                            )

                            Spacer(modifier = buttonSpacerModifier)
                        }
                    }
                }
            }
        }
    }

    /**
     * Reloading on every resume refreshes the task states after the user returns from the login
     * sheet, the success screen or another app.
     */
    override fun onResume() {
        super.onResume()
        viewModel.loadValues()
    }

    private fun showVkFastLogin() {
        // The builder is configured with a one-element list holding VkOAuthService.VK before the
        // sheet is shown.
        val builder = VkFastLoginBottomSheetFragment.Builder()
        builder.a = listOf(VkOAuthService.VK)
        // The sheet is shown on the parent fragment manager, using this fragment's tag as the
        // sheet's tag.
        builder.show(parentFragmentManager, tag)
    }

    /**
     * Only the task's id and rewardString are passed to the view model. Any result comes back
     * later as a MainEvent.
     */
    private fun regularActionClicked(task: OfferwallTask) {
        viewModel.regularActionClicked(
            id = task.id,
            rewardString = task.rewardString
        )
    }

    private fun navigateToSuccessScreen(rewardString: String) {
        // Tablet and phone layouts use different navigation actions. Both pass the reward text in
        // a bundle under the same "REWARD_SUCCESS" key.
        if (resources.getBoolean(R.bool.isTablet)) {
            navigation.navigateDefault(
                resId = R.id.action_settingsMainFragment_to_offerwallSuccessFragment,
                args = bundleOf("REWARD_SUCCESS" to rewardString)
            )
        } else {
            navigation.navigateDefault(
                resId = R.id.action_offerwallFragment_to_offerwallRewardSuccessFragment,
                args = bundleOf("REWARD_SUCCESS" to rewardString)
            )
        }

    }


}
