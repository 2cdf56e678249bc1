/*
 * Shows a TV sign-in screen with a short code and a QR link for finishing sign-in on another
 * device. It moves to the library once the view model reports success. Content collects three
 * view-model flows (session, loading, expired) and passes them, with callbacks, to
 * renderSetComposition. That method draws a two-column layout plus loading and expired overlays. A
 * token request starts in onViewCreated and runs again on refresh, on repeat, or when a Loading
 * event arrives. Events come back through onScreenEvent, which navigates on Authorized or
 * NoRegException and passes other errors to handleError.
 */
package games.my.cloud.feature_auth.tv

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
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
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import games.my.cloud.base.BaseActivity
import games.my.cloud.base.UiEvent
import games.my.cloud.base.VmNavigation
import games.my.cloud.base.exception.NoRegException
import games.my.cloud.base.extentions.handleError
import games.my.cloud.base.ui.theme.CloudPalette
import games.my.cloud.base.ui.theme.PrimaryButton
import games.my.cloud.base.ui.theme.SecondaryButton
import games.my.cloud.base.ui.theme.TextSimple
import games.my.cloud.base.ui.theme.TextTVAnnotatedDescription
import games.my.cloud.base.ui.theme.TextTVDescription
import games.my.cloud.base.ui.theme.TextTVSectionTitle
import games.my.cloud.base.ui.theme.TextTVSubtitle
import games.my.cloud.repositories.auth.AuthTVInitRepo as AuthTvInit
import games.my.cloud.tv.R
import net.glxn.qrgen.android.QRCode

/**
 * Fragment that supplies the Compose content and the event handling its AuthTVHiltFragment base
 * asks for through the overridden Content and onScreenEvent.
 */
class AuthTVFragment : AuthTVHiltFragment() {

    /**
     * Used for back and library navigation; as a lateinit property it must be assigned before
     * Content's callbacks, onScreenEvent or openLibrary run, since reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var navigation: VmNavigation

    /**
     * Obtained through viewModels(), so one instance is scoped to this fragment and shared by
     * Content, onScreenEvent and onViewCreated.
     */
    public override val viewModel: AuthTVViewModel by viewModels()

    /**
     * Turns the view-model flows into Compose state, recomposing on each emission; the initial
     * values mean that before the first emission there is no code, the loading overlay is up, and
     * the expired overlay is hidden.
     */
    @Composable
    override fun Content() {
        val qrCode by viewModel.sessionFlowView.collectAsState(null)
        val isLoading by viewModel.loadingFlowView.collectAsState(true)
        val isExpired by viewModel.expiredFlowView.collectAsState(false)

        // Back goes through navigation, while repeat and refresh both just request a new token;
        // the redraw then follows from what the flows emit.
        renderSetComposition(
            qrCode = qrCode,
            isLoading = isLoading,
            isExpired = isExpired,
            onBackClick = { navigation.navigateBack() },
            onRepeatClick = { viewModel.getTVToken() },
            onRefreshClick = { viewModel.getTVToken() }
        )
    }

    /**
     * Routes view-model events to navigation or to another token request.
     */
    override fun onScreenEvent(screenEvent: UiEvent) {
        // The cast assumes every event is an AuthTVState; any other UiEvent throws
        // ClassCastException here.
        val state = (screenEvent as AuthTVState)
        when (state) {
            is AuthTVState.Error -> {
                // NoRegException is not reported as an error: the user is sent to the library
                // exactly as on Authorized.
                if (state.throwable is NoRegException) {
                    openLibrary()
                } else {
                    // Every other failure goes to the shared handleError extension together with
                    // the view model.
                    handleError(state.throwable, viewModel)
                }
            }

            AuthTVState.Authorized -> openLibrary()

            // A Loading event starts another token request, so the view model can restart the
            // sign-in flow just by emitting Loading.
            AuthTVState.Loading -> viewModel.getTVToken()
        }
    }

    /**
     * Shows the host's progress indicator and then navigates; the as? cast skips the progress step
     * when the activity is not a BaseActivity or is null, but navigation still runs.
     */
    fun openLibrary() {
        (activity as? BaseActivity)?.showProgress()
        navigation.navigateDefault(R.id.action_global_libraryFragment)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // First token request, made once the view exists so the session flow has something to
        // emit; later requests come only from refresh, repeat, Back on the expired overlay, or a
        // Loading event.
        viewModel.getTVToken()
    }

    /**
     * Draws the whole screen from its three inputs; every action arrives as a lambda except Back
     * outside the expired state, which calls navigation directly.
     */
    @Composable
    fun renderSetComposition(
        qrCode: AuthTvInit?,
        isLoading: Boolean,
        isExpired: Boolean,
        onBackClick: () -> Unit,
        onRepeatClick: () -> Unit,
        onRefreshClick: () -> Unit,
    ) {

        // Remembered so the same requesters survive recomposition; the primary one is attached
        // both to the Refresh button and to the expired overlay's Repeat button.
        val focusRequesterPrimary = remember { FocusRequester() }
        val focusRequesterSecondary = remember { FocusRequester() }

        // onGloballyPositioned fires after each layout pass, so focus is pulled back to the
        // primary requester every time the tree is laid out, for example when an overlay appears.
        Box(
            modifier = Modifier
                .background(CloudPalette.background, RectangleShape)
                .onGloballyPositioned { focusRequesterPrimary.requestFocus() }
                // D-pad moves focus between the expired-state buttons; Back repeats or leaves the screen
                .onKeyEvent {
                    when (it.key) {
                        // Left and Right are consumed only while the expired overlay is shown;
                        // otherwise false is returned and default focus handling moves focus.
                        Key.DirectionLeft -> {
                            if (isExpired) {
                                focusRequesterSecondary.requestFocus()
                                true
                            } else {
                                false
                            }
                        }

                        Key.DirectionRight -> {
                            if (isExpired) {
                                focusRequesterPrimary.requestFocus()
                                true
                            } else {
                                false
                            }
                        }

                        Key.Back -> {
                            // Only key-up triggers the action, yet true is returned for key-down
                            // as well, so neither half reaches the system; for example, Back while
                            // expired calls onRepeatClick, and Back otherwise calls navigateBack.
                            if (it.type == KeyEventType.KeyUp) {
                                if (isExpired) onRepeatClick()
                                else navigation.navigateBack()
                            }
                            true
                        }

                        else -> {
                            // Any other key, including the select key, is left to the focused
                            // button.
                            false
                        }
                    }
                }
        ) {

            Column(modifier = Modifier.fillMaxSize()) {

                TextSimple(
                    text = stringResource(R.string.tv_auth_title),
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(top = 50.dp)
                )

                // IntrinsicSize.Min makes the row as tall as the minimum intrinsic height of its
                // tallest column, which gives the weighted divider boxes in the middle column a
                // bounded height to share.
                Row(modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Min)) {

                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .padding(top = 60.dp)
                    ) {

                        TextTVSectionTitle(
                            text = stringResource(R.string.tv_auth_section_web_title),
                            modifier = Modifier.align(Alignment.CenterHorizontally)
                        )

                        // Exact, case-sensitive match of the device model against xiaomiTvModels;
                        // the same test chooses the QR link further down.
                        val whichXiaomi =
                            android.os.Build.MODEL in xiaomiTvModels

                        Row(modifier = Modifier.padding(top = 30.dp)) {
                            Image(
                                painter = painterResource(2131231464),
                                contentDescription = null,
                                modifier = Modifier
                                    .padding(start = 48.dp)
                                    .size(20.dp)
                            )

                            // Chooses which string resource forms the highlighted middle part of
                            // the first web instruction.
                            val xxx = if (whichXiaomi) {
                                R.string.tv_auth_web_option_1_2_xiaomi
                            } else {
                                R.string.tv_auth_web_option_1_2
                            }

                            // Joins three resources into one text with only the middle one
                            // recoloured; for parts "A", "B" and "C" the result reads "ABC" with
                            // only "B" in white.
                            val webDescription = buildAnnotatedString {
                                append(stringResource(R.string.tv_auth_web_option_1_1))
                                withStyle(style = SpanStyle(color = CloudPalette.white)) {
                                    append(stringResource(xxx))
                                }
                                append(stringResource(R.string.tv_auth_web_option_1_3))
                            }
                            TextTVAnnotatedDescription(
                                annotatedString = webDescription,
                                modifier = Modifier
                                    .padding(start = 12.dp)
                                    .weight(1f)
                            )
                        }

                        Row(modifier = Modifier.padding(top = 20.dp)) {
                            Image(
                                painter = painterResource(2131231465),
                                contentDescription = null,
                                modifier = Modifier
                                    .padding(start = 48.dp)
                                    .size(20.dp)
                            )

                            TextTVDescription(
                                text = stringResource(R.string.tv_auth_web_option_2),
                                modifier = Modifier
                                    .padding(start = 12.dp)
                                    .weight(1f)
                            )
                        }

                        // The code from the session is shown as plain text; while no session has
                        // arrived, orEmpty() leaves the line blank instead of showing "null".
                        TextTVSubtitle(
                            text = qrCode?.pullToken.orEmpty(),
                            modifier = Modifier.padding(start = 80.dp, top = 11.dp)
                        )

                        // The same refreshing note appears under both columns, once here and once
                        // under the QR code.
                        TextTVDescription(
                            text = stringResource(R.string.tv_auth_refreshing),
                            modifier = Modifier.padding(start = 48.dp, top = 30.dp)
                        )
                    }

                    // Middle column: a divider, the middle label, then another divider; the two
                    // weight(1f) boxes split the height left after the label equally, so the label
                    // sits centred in the row.
                    Column(
                        modifier = Modifier
                            .padding(top = 60.dp, bottom = 0.dp)
                            .align(Alignment.Top)
                    ) {
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .align(Alignment.CenterHorizontally)
                                .width(1.dp)
                                .background(CloudPalette.divider)
                        )

                        TextSimple(
                            text = stringResource(R.string.tv_auth_middle),
                            modifier = Modifier.padding(top = 20.dp, bottom = 20.dp),
                            color = CloudPalette.textDim
                        )

                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .align(Alignment.CenterHorizontally)
                                .width(1.dp)
                                .background(CloudPalette.divider)
                        )
                    }

                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .padding(top = 60.dp)
                    ) {

                        TextTVSectionTitle(
                            text = stringResource(R.string.tv_auth_section_app_title),
                            modifier = Modifier
                                .wrapContentWidth()
                                .align(Alignment.CenterHorizontally)
                        )

                        TextTVDescription(
                            text = stringResource(R.string.tv_auth_app_option_1),
                            modifier = Modifier
                                .padding(start = 12.dp, top = 25.dp)
                                .align(Alignment.CenterHorizontally)
                                .widthIn(max = 265.dp),
                            maxLines = 3
                        )

                        val density = LocalDensity.current
                        // Link prefix used for models in xiaomiTvModels; the token is appended
                        // as-is, with no URL encoding.
                        val xiaomi = "https://portal.example/tv/xiaomi?code="
                        // The QR image is produced only when a session with a pullToken exists;
                        // otherwise the column has no image between its texts.
                        qrCode?.pullToken?.let {
                            val qrCodeString =
                                if (android.os.Build.MODEL in xiaomiTvModels) {
                                    xiaomi + it
                                } else {
                                    "https://portal.example/tv?code=$it"
                                }
                            // Render the link as a QR image file and load it back as a bitmap
                            val qrSize = with(density) { 124.dp.toPx() }.toInt()
                            // Pixel size comes from 124 dp at the current density; at density 2.75
                            // that is 341 px, and toInt() drops any fraction.
                            val file = QRCode.from(qrCodeString).withSize(qrSize, qrSize).file()
                            val options = BitmapFactory.Options()
                            // Asks the decoder for a full-colour 32-bit bitmap instead of letting
                            // it choose the config.
                            options.inPreferredConfig = Bitmap.Config.ARGB_8888
                            val bitmap: Bitmap = BitmapFactory.decodeFile(
                                file.path,
                                options
                            )
                            // Drawn at the same 124 dp used to size the generated bitmap, so
                            // pixels map about one to one; corners are clipped at 10 percent of
                            // the size.
                            Image(
                                painter = BitmapPainter(bitmap.asImageBitmap()),
                                contentDescription = null,
                                modifier = Modifier
                                    .padding(top = 20.dp)
                                    .align(Alignment.CenterHorizontally)
                                    .clip(RoundedCornerShape(10))
                                    .size(124.dp)
                            )
                        }

                        TextTVDescription(
                            text = stringResource(R.string.tv_auth_refreshing),
                            modifier = Modifier
                                .padding(top = 19.dp)
                                .align(Alignment.CenterHorizontally),
                            maxLines = 3
                        )
                    }
                }

                // Refresh button; it holds the primary requester, so the focus requests from
                // onGloballyPositioned and the Right key land on it while nothing is expired.
                PrimaryButton(
                    text = stringResource(R.string.tv_auth_refresh),
                    modifier = Modifier
                        .padding(top = 18.dp, bottom = 18.dp)
                        .width(282.dp)
                        .align(Alignment.CenterHorizontally)
                        .focusable()
                        .focusRequester(focusRequesterPrimary),
                    onClick = {
                        onRefreshClick()
                    }
                )
            }

            // Declared after the main column inside the Box, so the overlay is drawn over the
            // content and dims it while the spinner shows.
            if (isLoading) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(CloudPalette.overlay)
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.align(Alignment.Center),
                        color = CloudPalette.accent,
                        strokeWidth = 2.dp
                    )
                }
            }

            // Declared last, so when loading and expired are both true this overlay is drawn above
            // the spinner.
            if (isExpired) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(CloudPalette.overlay)
                ) {
                    TextSimple(
                        text = stringResource(R.string.tv_auth_expired_title),
                        modifier = Modifier.align(Alignment.Center)
                    )

                    Row(
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .padding(bottom = 55.dp)
                    ) {
                        // Get-back button; the Left key moves focus here through the secondary
                        // requester.
                        SecondaryButton(
                            text = stringResource(R.string.tv_auth_get_back),
                            modifier = Modifier
                                .padding(start = 10.dp, end = 10.dp)
                                .width(282.dp)
                                .focusable()
                                .focusRequester(focusRequesterSecondary),
                            onClick = {
                                onBackClick()
                            }
                        )

                        // Repeat button; the Right key and the focus request after each layout
                        // target it through the primary requester, which the Refresh button
                        // beneath the overlay also holds.
                        PrimaryButton(
                            text = stringResource(R.string.tv_auth_repeat),
                            modifier = Modifier
                                .padding(start = 10.dp, end = 10.dp)
                                .width(282.dp)
                                .focusable()
                                .focusRequester(focusRequesterPrimary),
                            onClick = {
                                onRepeatClick()
                            }
                        )
                    }
                }
            }
        }
    }

}

/** Xiaomi TV models; they are sent to the Xiaomi sign-in page. */
private val xiaomiTvModels = listOf(
    "MIBOX3",
    "MIBOX4",
    "MiTV-AESP0",
    "MiTV-AXSO0",
    "MiTV-AXSO1",
    "MiTV-AXSO2",
    "MiTV-AYFR0",
    "MiTV-MOOQ0",
    "MiTV-MOOQ1",
    "MiTV-MOOQ2",
    "MiTV-MOOQ3",
    "MiTV-MSSP0",
    "MiTV-MSSP1",
    "MiTV-MSSP2",
    "MiTV-MSSP3"
)
