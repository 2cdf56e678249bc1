/*
 * Shows a TV screen for entering a promo code: a Compose card hosted inside a view-binding layout
 * that also holds a row of navigation buttons. onCreateView inflates the layout and sets the
 * Compose content, which reads the error text and the last failed code from the view model's state
 * flows. onViewCreated then starts loading the screen, links D-pad focus between the top
 * navigation and the Compose area, and collects the login and user-name flows while the screen is
 * resumed. The action button asks the view model to check the code, and the outcome returns as a
 * PromocodeTVEvent through handleScreenEvent, which either writes a failure message back to the
 * view model or navigates away.
 */
package games.my.cloud.feature_settings.promocode.tv

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import dagger.hilt.android.AndroidEntryPoint

import games.my.cloud.base.VmNavigation
import games.my.cloud.base.extentions.enableTvFocus
import games.my.cloud.base.extentions.handleError
import games.my.cloud.base.ui.theme.AppColors
import games.my.cloud.base.ui.theme.PrimaryButton
import games.my.cloud.base.ui.theme.TitleText
import games.my.cloud.feature_settings.databinding.FragmentPromocodeTvBinding
import games.my.cloud.feature_settings.promocode.tv.PromocodeTVEvent.Companion.PromocodeTVFailType
import games.my.cloud.tv.R

import javax.inject.Inject

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@AndroidEntryPoint
class PromocodeTVFragment : PromocodeTVHiltFragment() {

    /**
     * viewModels() creates the view model lazily, scoped to this fragment, so the Compose content
     * and the event handling below share one instance and its flows.
     */
    public override val viewModel by viewModels<PromocodeTVViewModel>()
    /**
     * The base class inflates FragmentPromocodeTvBinding through this reference, and that binding
     * supplies the navigation buttons and the contentComposeView used below.
     */
    override val bindingInflater: (
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ) -> FragmentPromocodeTvBinding get() = FragmentPromocodeTvBinding::inflate

    @Inject
    lateinit var navigation: VmNavigation

    /**
     * Maps each screen event to exactly one outcome: an error handler, a failure message, or a
     * navigation.
     */
    override fun handleScreenEvent(screenEvent: PromocodeTVEvent) {
        when (screenEvent) {
            is PromocodeTVEvent.Error -> handleError(screenEvent.throwable, viewModel)
            is PromocodeTVEvent.Fail -> {
                // Failures never navigate; they become text pushed into the view model, and
                // promocodeStateFlow carries that text back to the Compose content, where it
                // appears under the field and turns the field border red.
                when (screenEvent.failType) {
                    PromocodeTVFailType.OTHER -> {
                        // OTHER shows the event's own text unchanged, while the two cases below
                        // replace it with localized resource strings.
                        viewModel.setFailText(screenEvent.text)
                    }

                    PromocodeTVFailType.DOESNOT_EXIST -> {
                        viewModel.setFailText(resources.getString(R.string.settings_promocode_not_found_error))
                    }

                    PromocodeTVFailType.CANT_BE_ACTIVATED -> {
                        viewModel.setFailText(resources.getString(R.string.settings_promocode_pc))
                    }
                }
            }

            is PromocodeTVEvent.SuccessHour -> {
                // Opens the success screen, passing a title, a subtitle and the navigation target
                // to use afterwards. With amount 30 the plural resource is chosen for quantity 30
                // and 30 is also the format argument; zero or a negative amount falls back to the
                // neutral success string.
                navigation.navigateDefault(
                    R.id.action_global_SuccessFragment,
                    bundleOf(
                        "TITLE" to resources.getString(R.string.settings_promocode_activated_message),
                        "SUBTITLE" to if (screenEvent.amount.toInt() > 0) {
                            resources.getQuantityString(
                                R.plurals.promocode_subtitle_minute,
                                screenEvent.amount.toInt(),
                                screenEvent.amount.toInt()
                            )
                        } else {
                            resources.getString(R.string.promocode_neutral_success)
                        },
                        "NAVIGATION" to R.id.action_global_libraryFragment
                    )
                )
            }

            is PromocodeTVEvent.SuccessMonth -> {
                // Same bundle as the hour case, but a positive amount selects the day plural
                // instead of the minute plural.
                navigation.navigateDefault(
                    R.id.action_global_SuccessFragment,
                    bundleOf(
                        "TITLE" to resources.getString(R.string.settings_promocode_activated_message),
                        "SUBTITLE" to if (screenEvent.amount.toInt() > 0) {
                            resources.getQuantityString(
                                R.plurals.promocode_subtitle_day,
                                screenEvent.amount.toInt(),
                                screenEvent.amount.toInt()
                            )
                        } else {
                            resources.getString(R.string.promocode_neutral_success)
                        },
                        "NAVIGATION" to R.id.action_global_libraryFragment
                    )
                )
            }

            is PromocodeTVEvent.Loading -> navigation.navigateDefault(R.id.action_global_AuthFragment)
            is PromocodeTVEvent.Empty -> navigation.navigateDefault(R.id.action_global_LogoutTVDialogFragment)
        }
    }

    /**
     * Takes the text holder from its caller so the typed code lives outside this function, while
     * the error and the last failed code arrive as plain values that change only through
     * recomposition.
     */
    @Composable
    private fun CompositionContent(
        promocodeText: MutableState<String>,
        promocodeError: String,
        lastFailedPromocode: String,
    ) {
        // The length limit is read from resources on every composition, so the limit depends on
        // the resource configuration.
        val maxTextField = LocalContext.current.resources.getInteger(R.integer.textfield_max_length)
        Card(
            modifier = Modifier.fillMaxWidth(1f), backgroundColor = AppColors.cardBackground,
            content = {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Column(
                        verticalArrangement = Arrangement.SpaceBetween,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        TitleText(
                            text = stringResource(R.string.settings_profile_tv_promocode_header),
                            fontSize = 29.sp,
                            fontWeight = FontWeight.Bold
                        )
                        Spacer(Modifier.height(40.dp))
                        Column(
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            TextField(
                                value = promocodeText.value,
                                onValueChange = {
                                    if (it.length <= maxTextField) {
                                        // Input longer than the limit is rejected whole rather
                                        // than truncated, so a paste that exceeds it leaves the
                                        // field unchanged.
                                        promocodeText.value = it
                                    }
                                },
                                modifier = Modifier
                                    .width(440.dp)
                                    .clip(RoundedCornerShape(16.dp))
                                    .border(
                                        width = 2.dp,
                                        color = if (promocodeError.isNotBlank()) AppColors.error else Color.Transparent,
                                        shape = RoundedCornerShape(16.dp)
                                    )
                                    .background(AppColors.textFieldBackground)
                                    .onKeyEvent {
                                        // D-pad down moves to the action button, up returns to the navigation bar
                                        when (it.key) {
                                            Key.DirectionDown -> {
                                                // FocusRequester.Default is the same requester
                                                // attached to the PrimaryButton below, and returning
                                                // true consumes the key so the default focus search
                                                // does not also move focus.
                                                FocusRequester.Default.requestFocus()
                                                true
                                            }

                                            Key.DirectionUp -> {
                                                // This target is a classic View outside Compose,
                                                // reached through the binding; a key event is only
                                                // consumed when it is one of these two directions.
                                                binding.navPromocode.requestFocus()
                                                true
                                            }

                                            else -> false
                                        }
                                    },
                                placeholder = { Text(text = stringResource(id = R.string.promocode_hint)) },
                                singleLine = true,
                                colors = TextFieldDefaults.textFieldColors(
                                    textColor = AppColors.textPrimary,
                                    focusedIndicatorColor = Color.Transparent,
                                    unfocusedIndicatorColor = Color.Transparent,
                                    disabledIndicatorColor = Color.Transparent
                                ),
                            )
                            Spacer(Modifier.height(6.dp))
                            // Sits directly under the field, start-aligned, and is composed even
                            // when promocodeError is empty.
                            TitleText(
                                textAlign = TextAlign.Start,
                                text = promocodeError,
                                fontSize = 15.sp,
                                modifier = Modifier.align(Alignment.Start),
                                color = AppColors.error
                            )
                        }
                    }

                    Spacer(Modifier.height(70.dp))
                    // Enabled only for non-blank text that differs from the last failed code:
                    // after "ABC" fails, the button stays disabled until the text is edited. The
                    // click runs checkPromocode inside launchCatching, and its result comes back
                    // as an event.
                    PrimaryButton(
                        text = stringResource(R.string.settings_profile_tv_promocode_action),
                        modifier = Modifier
                            .height(50.dp)
                            .width(282.dp)
                            .focusRequester(FocusRequester.Default),
                        enabled = promocodeText.value.isNotBlank()
                                && promocodeText.value != lastFailedPromocode,
                        onClick = { viewModel.launchCatching { viewModel.checkPromocode(promocodeText.value) } },
                    )
                    Spacer(Modifier.height(10.dp))
                }
            }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The base class performs the binding inflation, so the Compose view is looked up in the
        // view it returns.
        val fragmentView = super.onCreateView(inflater, container, savedInstanceState)
        // Safe calls mean that if the base returns null or the layout lacks this id, no Compose
        // content is set and the fragment still returns its view.
        val composeView = fragmentView?.findViewById<ComposeView>(R.id.contentComposeView)
        composeView?.setContent {
            // remember keeps the typed text across recompositions but not when this content is set
            // again, for example when the view is recreated.
            val promocodeText = remember { mutableStateOf("") }
            // collectAsState recomposes the content whenever either flow emits, which is how
            // failure text and the disabled state reach the UI.
            val promocodeError = viewModel.promocodeStateFlow.collectAsState().value
            val lastFailedPromocode = viewModel.failedPromocodeStateFlow.collectAsState().value
            CompositionContent(promocodeText, promocodeError, lastFailedPromocode)
        }
        return fragmentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs each time the view is created, so returning to this screen reloads it.
        viewModel.launchCatching { viewModel.loadScreen() }
        // Applies TV focus handling to all five navigation views before focus is requested on one
        // of them.
        enableTvFocus(
            binding.navSettings, binding.navSearch,
            binding.navLibrary, binding.navPromocode, binding.login
        )

        with(binding) {
            // Initial focus goes to the promo code tab, and the next two lines link it vertically
            // with the Compose area in both directions.
            navPromocode.requestFocus()
            navPromocode.nextFocusDownId = R.id.contentComposeView
            contentComposeView.nextFocusUpId = R.id.navPromocode
            navSettings.setOnClickListener { navigation.navigateDefault(R.id.action_global_settingsFragment) }
            navSearch.setOnClickListener(app.dispatch.NavigationClickListener(this@PromocodeTVFragment, 5))
            navLibrary.setOnClickListener { navigation.navigateDefault(R.id.action_global_libraryFragment) }
            // Login and logout share this button; the view model decides what a click does.
            login.setOnClickListener { viewModel.onLoginClick() }
        }

        lifecycleScope.launch {
            // Collection starts on every resume and is cancelled on pause, tied to the view
            // lifecycle rather than the fragment's, so binding is only touched while the view
            // exists.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    // Swaps the icon to logout when logged in and to login otherwise, on every
                    // emission.
                    viewModel.isLoggedInStateFlow.onEach { isLogged ->
                        binding.login.setImageResource(if (isLogged) R.drawable.ic_logout_tv else R.drawable.ic_login_tv)
                    }.collect()
                }
                launch {
                    // Empty names are filtered out, so the ID label stays in its layout visibility
                    // until a non-empty name arrives; nothing here hides it again afterwards.
                    viewModel.userNameStateFlow.filter(String::isNotEmpty).onEach { userName ->
                        binding.userId.text = "ID $userName"
                        binding.userId.visibility = View.VISIBLE
                    }.collect()
                }
            }
        }
    }
}
