/*
 * Shows a full-screen confirmation that an offerwall reward was granted. It reads the reward text
 * from the fragment's arguments, inserts it into a formatted message and offers one button that
 * navigates up. The injected navigation is used only inside that button's callback. handleEvents
 * receives RewardSuccessEvent values, whose only case is Error, and passes each throwable to
 * handleError together with the view model.
 */
package games.my.cloud.feature_offerwall.reward_success

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.viewModels
import games.my.cloud.base.BaseViewModel
import games.my.cloud.base.VmNavigation
import games.my.cloud.base.extentions.handleError
import games.my.cloud.base.ui.theme.CloudPalette
import games.my.cloud.base.ui.theme.PrimaryButton
import games.my.cloud.base.ui.theme.TextSimple
import games.my.cloud.tv.R
import javax.inject.Inject

class OfferwallRewardSuccessFragment : InjectableRewardSuccessFragment() {
    /**
     * viewModels() scopes the view model to this fragment and creates it lazily on first access.
     */
    public override val viewModel: OfferwallRewardSuccessViewModel by viewModels()

    @Inject
    lateinit var navigation: VmNavigation

    @Composable
    override fun Content() {
        // requireArguments() throws if the fragment has no arguments bundle, and orEmpty() turns a
        // missing "REWARD_SUCCESS" key into an empty string, so the message format always gets a
        // non-null argument.
        SetComposition(
            requireArguments().getString("REWARD_SUCCESS").orEmpty(),
            onMainAction = { navigation.navigateUp() }
        )
    }

    override fun handleEvents(screenEvent: RewardSuccessEvent) {
        when (screenEvent) {
            is RewardSuccessEvent.Error -> handleError(screenEvent.throwable, viewModel)
        }
    }

    @Composable
    private fun SetComposition(
        rewardGranted: String,
        onMainAction: () -> Unit
    ) {
        // SpaceEvenly shares leftover height around the spacers, the message block and the button
        // row.
        Column(
            verticalArrangement = Arrangement.SpaceEvenly,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .background(CloudPalette.background)
                .fillMaxSize()
        ) {
            // This spacer and the one below it take fractions of the height the column offers
            // them, pushing the message and button toward the vertical middle.
            Spacer(modifier = Modifier.fillMaxHeight(0.2f))
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier
                    .padding(horizontal = 16.dp)
            ) {
                // A null contentDescription marks the image as decorative for accessibility
                // services.
                Image(
                    painter = painterResource(id = R.drawable.img_success_main),
                    contentDescription = null)
                Spacer(modifier = Modifier.size(28.dp))
                // rewardGranted fills the placeholder in the format string.
                TextSimple(
                    text = stringResource(R.string.offerwall_reward_success_format,
                        rewardGranted),
                    fontSize = 24.sp,
                    lineHeight = 32.sp,
                    textAlign = TextAlign.Center
                )
            }
            Spacer(modifier = Modifier.fillMaxHeight(0.2f))
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 24.dp)
            ) {
                // The button takes half the available width but never less than 328dp. If half the
                // width is 300dp, the button is 328dp wide.
                PrimaryButton(
                    modifier = Modifier
                        .widthIn(min = 328.dp)
                        .fillMaxWidth(0.5f),
                    text = stringResource(games.my.cloud.tv.R.string.ok),
                    onClick = { onMainAction.invoke() }
                )
            }
        }
    }
}
