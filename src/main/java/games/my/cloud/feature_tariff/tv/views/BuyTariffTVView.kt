/*
 * Renders a TV screen for buying or changing a tariff, with two routes side by side: a website
 * address shown as link-coloured text, and a QR code of that same address. A focusable confirm
 * button sits below them. The screen keeps no state apart from two focus requesters, so the caller
 * drives it through the flags, and user actions go back only through the lambdas. isLoading lays a
 * progress overlay over the content, and isSuccess lays an opaque panel with its own Next button
 * over everything. Both are declared after the main column inside the Surface, so they draw on top
 * of it. The main focus requester serves the confirm button and the overlay requester serves the
 * Next button.
 */
package games.my.cloud.feature_tariff.tv.views

import net.glxn.qrgen.android.QRCode
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.toUpperCase
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import games.my.cloud.base.ui.theme.AnnotatedTextTV
import games.my.cloud.base.ui.theme.BackgroundColor
import games.my.cloud.base.ui.theme.ButtonTV
import games.my.cloud.base.ui.theme.DividerColor
import games.my.cloud.base.ui.theme.LinkColor
import games.my.cloud.base.ui.theme.OverlayColor
import games.my.cloud.base.ui.theme.ProgressColor
import games.my.cloud.base.ui.theme.SecondaryTextColor
import games.my.cloud.base.ui.theme.TextTV
import games.my.cloud.base.ui.theme.TitleTV
import java.io.File

/**
 * customTitle replaces the title chosen by hasActiveTariff only when it is non-null. It has no
 * effect on the confirm button text, which always follows hasActiveTariff.
 */
@Composable
fun BuyTariffTV(
    hasActiveTariff: Boolean,
    isLoading: Boolean,
    isSuccess: Boolean,
    onOkPressed: () -> Unit,
    onNextClick: () -> Unit,
    resetUiStates: () -> Unit,
    onBackPressed: () -> Unit,
    customTitle: String? = null,
) {

    // remember keeps each requester across recompositions, so the instance attached through
    // focusRequester is the same one that later calls requestFocus.
    val mainButtonFocusRequester = remember { FocusRequester() }
    val overlayButtonFocusRequester = remember { FocusRequester() }

    Surface(
        modifier = Modifier
            .background(BackgroundColor, RectangleShape)
            .onGloballyPositioned {
                // This runs whenever the Surface is positioned and pulls focus onto the confirm
                // button, so the D-pad has a target as soon as the screen appears.
                mainButtonFocusRequester.requestFocus()
            }
            .onKeyEvent {
                // Directional keys are consumed here; "down" moves focus back to the main button
                return@onKeyEvent when (it.key) {
                    // Returning true marks the key as consumed, so up, left and right never move
                    // focus anywhere.
                    Key.DirectionUp -> true
                    Key.DirectionDown -> {
                        mainButtonFocusRequester.requestFocus()
                        true
                    }
                    // Any key not listed here, such as Back or the centre key, returns false and
                    // stays unconsumed for other handlers.
                    Key.DirectionLeft, Key.DirectionRight -> true
                    else -> false
                }
            },
        color = BackgroundColor
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            // Worked example: with customTitle = null and hasActiveTariff = true, the title comes
            // from tariff_tv_title_change. Any non-null customTitle, even an empty one, is shown
            // as is.
            val title = customTitle ?: stringResource(
                if (hasActiveTariff) games.my.cloud.tv.R.string.tariff_tv_title_change
                else games.my.cloud.tv.R.string.tariff_tv_title
            )
            TitleTV(
                title = title,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = 50.dp)
            )

            // weight(1f) gives this row all the height left after the title and the button row,
            // which keeps the button row at the bottom of the column.
            Row(modifier = Modifier.weight(1f)) {
                // The left and right columns both have weight 1f, so they split the width evenly
                // after the divider column takes its wrapped width.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(top = 40.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    TextTV(
                        text = stringResource(games.my.cloud.tv.R.string.tariff_tv_with_website),
                        modifier = Modifier.align(Alignment.CenterHorizontally)
                    )
                    Row(modifier = Modifier.padding(top = 30.dp)) {
                        // The span only colours the text; no click handling is attached to it
                        // here.
                        val link = buildAnnotatedString {
                            withStyle(SpanStyle(color = LinkColor)) {
                                append(stringResource(games.my.cloud.tv.R.string.tariff_tv_step_1_link))
                            }
                        }
                        AnnotatedTextTV(
                            text = link,
                            modifier = Modifier.padding(start = 12.dp)
                        )
                    }
                }

                Column(
                    modifier = Modifier
                        .padding(top = 40.dp, bottom = 31.dp)
                        .align(Alignment.Top)
                ) {
                    // This box and the one below both have weight 1f, so they share the leftover
                    // height equally. That centres the "or" label vertically between two 1dp
                    // lines.
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .align(Alignment.CenterHorizontally)
                            .width(1.dp)
                            .background(DividerColor)
                    )
                    // The text is uppercased with the current device locale, so the case mapping
                    // follows that language's rules.
                    TitleTV(
                        title = stringResource(games.my.cloud.tv.R.string.tariff_tv_or)
                            .toUpperCase(Locale.current),
                        modifier = Modifier.padding(top = 20.dp, bottom = 20.dp),
                        color = SecondaryTextColor
                    )
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .align(Alignment.CenterHorizontally)
                            .width(1.dp)
                            .background(DividerColor)
                    )
                }

                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(top = 40.dp)
                ) {
                    TextTV(
                        text = stringResource(games.my.cloud.tv.R.string.tariff_tv_with_qr),
                        modifier = Modifier
                            .wrapContentWidth()
                            .align(Alignment.CenterHorizontally)
                    )

                    // QR code for the payment link, generated as an image file of 180dp square
                    val density = LocalDensity.current
                    // The QR code encodes the same string resource shown as the left-hand link,
                    // with an https scheme added in front so a phone scanner treats it as a web
                    // address.
                    val qrUrl = "https://" + stringResource(games.my.cloud.tv.R.string.tariff_tv_step_1_link)
                    // The size is converted from dp to pixels at the current density and
                    // truncated. At density 2.0, 180dp becomes 360 px, so the bitmap matches its
                    // on-screen size without scaling.
                    val qrSize = with(density) { 180.dp.toPx() }.toInt()
                    val qrCode = QRCode.from(qrUrl)
                        .withSize(qrSize, qrSize)
                    // file() writes the generated QR image to a file, and the bitmap is then
                    // decoded back from that path. All of this happens during composition.
                    val qrFile: File = qrCode.file()
                    val qrBitmap = BitmapFactory.decodeFile(
                        qrFile.path,
                        BitmapFactory.Options().apply {
                            // ARGB_8888 asks the decoder for 8 bits per channel, including alpha.
                            inPreferredConfig = Bitmap.Config.ARGB_8888
                        }
                    )
                    // asImageBitmap wraps the Android Bitmap so that BitmapPainter and the Compose
                    // Image can draw it.
                    val qrImage = qrBitmap.asImageBitmap()

                    // fillMaxHeight followed by wrapContentHeight takes the full height and then
                    // centres the smaller content vertically inside it.
                    Column(
                        modifier = Modifier
                            .fillMaxHeight()
                            .wrapContentHeight(),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // A Spacer carrying only top padding takes up 58dp of height, which pushes
                        // the QR image down by that amount.
                        Spacer(modifier = Modifier.padding(top = 58.dp))
                        Image(
                            painter = BitmapPainter(qrImage),
                            contentDescription = null,
                            modifier = Modifier.clip(RoundedCornerShape(10.dp))
                        )
                    }
                }
            }

            Row(modifier = Modifier.align(Alignment.CenterHorizontally)) {
                // The button text switches between the change wording and the plain wording on the
                // same flag as the screen title.
                ButtonTV(
                    title = stringResource(
                        if (hasActiveTariff) games.my.cloud.tv.R.string.tariff_tv_ok_change
                        else games.my.cloud.tv.R.string.tariff_tv_ok
                    ),
                    modifier = Modifier
                        .padding(start = 19.dp, top = 10.dp, bottom = 28.dp)
                        .width(282.dp)
                        .focusable()
                        .focusRequester(mainButtonFocusRequester)
                        .onKeyEvent {
                            // Back is consumed on both key down and key up. onBackPressed fires
                            // only on KeyUp, so one press calls it once.
                            if (it.key == Key.Back) {
                                if (it.type == KeyEventType.KeyUp) {
                                    onBackPressed()
                                }
                                true
                            } else {
                                false
                            }
                        },
                    onClick = { onOkPressed() }
                )
            }
        }

        // The overlay is declared after the main column, so it draws over it and tints it with
        // OverlayColor while the spinner shows.
        if (isLoading) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(OverlayColor)
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center),
                    color = ProgressColor,
                    strokeWidth = 2.dp
                )
            }
        }

        // The panel's background is the opaque BackgroundColor, which hides the screen behind it.
        // If isLoading and isSuccess are both true, this panel is declared last and covers the
        // spinner.
        if (isSuccess) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(BackgroundColor)
                    .onGloballyPositioned {
                        // Once the panel is positioned, focus moves onto the Next button, away
                        // from the confirm button underneath.
                        overlayButtonFocusRequester.requestFocus()
                    }
            ) {
                Column(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .fillMaxWidth()
                        .padding(top = 116.dp)
                ) {
                    Image(
                        painter = painterResource(games.my.cloud.tv.R.drawable.img_success_main),
                        contentDescription = "Success",
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(bottom = 24.dp)
                    )
                    TitleTV(
                        title = stringResource(games.my.cloud.tv.R.string.tariff_tv_success_title),
                        modifier = Modifier.align(Alignment.CenterHorizontally)
                    )
                }
                Row(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = 55.dp)
                ) {
                    ButtonTV(
                        title = stringResource(games.my.cloud.tv.R.string.tariff_tv_next),
                        modifier = Modifier
                            .padding(start = 10.dp, end = 10.dp)
                            .width(282.dp)
                            .focusable()
                            .focusRequester(overlayButtonFocusRequester)
                            .onKeyEvent {
                                // The event type is not checked here, so resetUiStates runs for
                                // each Back event the button receives, down and up alike. All
                                // other keys return false.
                                if (it.key == Key.Back) {
                                    resetUiStates()
                                    true
                                } else {
                                    false
                                }
                            },
                        onClick = { onNextClick() }
                    )
                }
            }
        }
    }

}
