/*
 * Shows a TV screen with the user's current tariff: an icon, a title built from the tariff name,
 * an optional subtitle, and one or two buttons chosen by isAbleToBuyOvertime. Two remembered
 * FocusRequesters link key handling to the buttons. The surface's handler moves focus left and
 * right, while each button handles Back itself. Focus is sent to the main button whenever the
 * surface is positioned. With overtime available, the left button changes the tariff and the right
 * one buys time; otherwise only the right button exists, and it changes the tariff.
 */
package games.my.cloud.feature_tariff.tv.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import games.my.cloud.base.ui.theme.AnnotatedText
import games.my.cloud.base.ui.theme.BackgroundColor
import games.my.cloud.base.ui.theme.PrimaryButton
import games.my.cloud.base.ui.theme.SecondaryButton
import games.my.cloud.base.ui.theme.TitleText
import games.my.cloud.tv.R

@Composable
fun CurrentTariffTV(
    isAbleToBuyOvertime: Boolean,
    tariffName: String,
    tariffTitleString: String,
    onBackPressed: () -> Unit,
    onChangeTariffPressed: () -> Unit,
    onBuyTimePressed: () -> Unit
) {
    // remember keeps the same requester objects across recompositions, so the buttons'
    // focusRequester modifiers and the key lambdas always refer to the same instances.
    val mainButtonFocusRequester = remember { FocusRequester() }
    val secondaryButtonFocusRequester = remember { FocusRequester() }

    // Moves focus between the secondary (left) and main (right) buttons
    val secondButtonOnKeyEvent = { keyEvent: KeyEvent ->
        when (keyEvent.key) {
            // Left only moves focus when the secondary button is composed; without it, the
            // requester is attached to nothing, so the event is returned unconsumed.
            Key.DirectionLeft -> {
                if (isAbleToBuyOvertime) {
                    secondaryButtonFocusRequester.requestFocus()
                    true
                } else {
                    false
                }
            }
            // Right always targets the main button, even if it already has focus. The event type
            // is not checked, so both key down and key up request focus.
            Key.DirectionRight -> {
                mainButtonFocusRequester.requestFocus()
                true
            }
            else -> false
        }
    }

    val mainButtonOnKeyEvent = { keyEvent: KeyEvent ->
        when (keyEvent.key) {
            // Back is consumed on both down and up so no outer handler reacts to it. The callback
            // runs only on KeyUp, so one press calls onBackPressed once.
            Key.Back -> {
                if (keyEvent.type == KeyEventType.KeyUp) {
                    onBackPressed()
                }
                true
            }
            else -> false
        }
    }

    // Direction keys are not consumed by the buttons' handler, so they bubble up from the focused
    // button to this surface-level handler.
    Surface(
        modifier = Modifier
            .onGloballyPositioned {
                // This runs on every global positioning of the surface, not just the first one, so
                // focus returns to the main button each time the layout is placed again.
                mainButtonFocusRequester.requestFocus()
            }
            .onKeyEvent(secondButtonOnKeyEvent),
        color = BackgroundColor
    ) {
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                modifier = Modifier
                    .padding(bottom = 110.dp),
                verticalArrangement = Arrangement.Center
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_current_plan),
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .size(160.dp)
                        .padding(bottom = 24.dp),
                    contentDescription = null
                )
                TitleText(
                    stringResource(R.string.tariff_tv_current_title, tariffName),
                    Modifier.align(Alignment.CenterHorizontally)
                )
                // An empty subtitle renders nothing, which also drops the 12dp top gap it would
                // add.
                if (tariffTitleString.isNotEmpty()) {
                    val annotatedString = buildAnnotatedString {
                        append(tariffTitleString)
                    }
                    AnnotatedText(
                        annotatedString,
                        Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(top = 12.dp)
                    )
                }
            }
        }
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Bottom
        ) {
            // The secondary button is composed only when overtime can be bought. It always offers
            // the tariff change and sits to the left of the main button.
            if (isAbleToBuyOvertime) {
                SecondaryButton(
                    text = stringResource(R.string.tariff_action_change_tariff),
                    modifier = Modifier
                        .width(282.dp)
                        .focusable()
                        .focusRequester(secondaryButtonFocusRequester)
                        .padding(bottom = 45.dp)
                        .onKeyEvent(mainButtonOnKeyEvent),
                    onClick = onChangeTariffPressed
                )
            }
            // The label and action switch together. With overtime, the button shows the overlimit
            // label and calls onBuyTimePressed; without it, the button shows the change-tariff
            // label and calls onChangeTariffPressed. Changing the tariff is therefore reachable in
            // both cases.
            PrimaryButton(
                text = stringResource(if (isAbleToBuyOvertime) R.string.tariff_action_overlimit_add else R.string.tariff_action_change_tariff),
                modifier = Modifier
                    .padding(bottom = 45.dp)
                    .padding(start = 19.dp)
                    .width(282.dp)
                    .focusable()
                    .focusRequester(mainButtonFocusRequester)
                    .onKeyEvent(mainButtonOnKeyEvent),
                onClick = {
                    if (isAbleToBuyOvertime) {
                        onBuyTimePressed()
                    } else {
                        onChangeTariffPressed()
                    }
                }
            )
        }
    }
}
