/*
 * Hosts the app's navigation graph and bottom navigation bar, and wires sign-in, incoming links, a
 * global error panel and post-session feedback around them. In onCreate, an SDK build first
 * exchanges an AUTH_CODE extra for a session, then attaches the navigation controller to
 * VmNavigation and builds the tabs. checkAuth rebuilds the tab menu whenever sign-in state may
 * have changed. A destination listener toggles the bottom bar, the soft-input mode and the
 * RootViewModel error state, which the error observer renders with an optional retry action set by
 * withRetry. onNewIntent routes incoming links to CloudAuthApi, and onResume sends any stored
 * game-session result through FeedbackRepositoryImpl before opening the library.
 */
package games.my.cloud.featureroot

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.drawable.AdaptiveIconDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.ui.setupWithNavController
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.navigation.NavigationBarView
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.ironsource.mediationsdk.IronSource
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.vk.api.sdk.VK
import databinding.ActivityRootBinding
import config.BuildConfig
import games.my.cloud.base.BooleanConstants
import games.my.cloud.base.ErrorGlobalTypes
import games.my.cloud.base.VmNavigation
import games.my.cloud.base.send
import games.my.cloud.base.exception.NoAuthException
import games.my.cloud.base.exception.NoPlanException
import games.my.cloud.base.exception.NoRegException
import games.my.cloud.base.extentions.hide
import games.my.cloud.base.extentions.setVisible
import games.my.cloud.base.extentions.show
import games.my.cloud.feature_game_open.reward.RewardSharedViewModel
import games.my.mrgs.MRGSDevice
import games.my.mrgs.authentication.mygames.MRGSMyGames
import games.my.mrgs.billing.MRGSBilling
import games.my.cloud.repositories.auth.AuthRepository
import games.my.cloud.repositories.feedback.FeedbackRepository
import games.my.cloud.repositories.feedback.FeedbackRepositoryImpl
import games.my.cloud.repositories.feedback.GameSessionFile
import games.my.cloud.repositories.intents.CloudAuthApi
import games.my.cloud.repositories.user.UserRepository
import games.my.cloud.tv.R
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import startup.runStartup
import timber.log.Timber
import java.io.File
import java.io.FileInputStream
import java.nio.charset.Charset
import javax.inject.Inject

/**
 * Extends RootBaseActivity and overrides its checkAuth, registerUser, withRetry, showProgress and
 * hideProgress hooks.
 */
class RootActivity : RootBaseActivity() {

    /**
     * Inflated in onCreate before anything reads it. bnvRoot is nullable, so every bottom-bar
     * access uses safe calls and does nothing when the layout lacks the bar.
     */
    lateinit var binding: ActivityRootBinding

    @Inject
    lateinit var navigation: VmNavigation

    @Inject
    lateinit var authRepository: AuthRepository

    @Inject
    lateinit var userRepository: UserRepository

    @Inject
    lateinit var intentRepository: CloudAuthApi

    private val rootViewModel: RootViewModel by viewModels()

    @Inject
    lateinit var feedbackRepository: FeedbackRepository

    /**
     * Activity-scoped, so fragments that use activityViewModels share this same instance with the
     * IronSource listener set below.
     */
    private val rewardViewModel: RewardSharedViewModel by viewModels()

    /**
     * Becomes true the first time the library destination is shown and is never reset, so from
     * then on every destination change may send a root event.
     */
    private var libraryVisited: Boolean = false

    private val navController: NavController
        get() = navControllerLazy

    /**
     * Lazy because the NavHostFragment can only be found after setContentView, so the first access
     * must come after that call in onCreate. navController above returns this same instance.
     */
    private val navControllerLazy: NavController by lazy {
        Navigation.findNavController(this, R.id.navHostFragment)
    }

    override fun onBackPressed() {
        // Pending link state in CloudAuthApi is dropped before the default back handling runs.
        intentRepository.clear()
        super.onBackPressed()
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is applied before super.onCreate so that every view created from here on uses
        // it.
        setTheme(R.style.Theme_MyGamesCloud)
        super.onCreate(savedInstanceState)


        // Only phones are locked to portrait. Tablets and TVs, flagged by boolean resources, keep
        // whatever orientation the system picks.
        if (!resources.getBoolean(R.bool.isTablet) && !resources.getBoolean(R.bool.isTV)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        binding = ActivityRootBinding.inflate(layoutInflater, null, false)

        setContentView(binding.root)

        VK.login(this) {

        }


        // The coroutine runs until its first suspension, then the rest of onCreate continues while
        // sign-in is still in progress.
        lifecycleScope.launch {

            if(BuildConfig.IS_SDK) {

                // A fresh auth code replaces the current session
                intent.extras?.let {
                    val authCode = it.getString("AUTH_CODE", null)
                    // The logout is meant to leave the user signed out, so that the next block,
                    // which runs only when not logged in, activates the new code.
                    if(authCode != null && authRepository.isLoggedIn()) authRepository.logout2()
                }

            }

            if(BuildConfig.IS_SDK && !authRepository.isLoggedIn()) {

                // Signed-out SDK builds restyle the bar with its own background and height,
                // unlabeled items and 36 dp icons; at a density of 3.0, for example, that is 108
                // px.
                binding.bnvRoot?.setBackgroundResource(R.color.vkplay_bottom_nav)
                binding.bnvRoot?.updateLayoutParams {
                    height = resources.getDimensionPixelSize(R.dimen.bottom_nav_bar_height_vkplay)
                }
                binding.bnvRoot?.itemIconSize = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 36f, resources.displayMetrics).toInt()
                binding.bnvRoot?.labelVisibilityMode = NavigationBarView.LABEL_VISIBILITY_UNLABELED

                val authCode = intent.extras?.getString("AUTH_CODE", null)
                if(authCode == null) {
                    // With no code there is nothing to activate, so the global network error is
                    // shown, and since the handler is null it has no retry button.
                    withRetry(null)
                } else {
                    try {
                        authRepository.activate(authCode)
                        userRepository.loadUser()
                    } catch (e: NoRegException) {
                        // registerUser registers asynchronously and reopens the current screen
                        // itself once registration completes.
                        registerUser()
                    } catch (e: Exception) {
                        // Any other failure falls back to the same network error without a retry
                        // button, as in the missing-code case.
                        withRetry(null)
                    } finally {
                        // Reopen the current destination so it picks up the new auth state
                        navControllerLazy.currentDestination?.id?.let {
                            navControllerLazy.popBackStack(it, true)
                            navControllerLazy.navigate(it, null, null, null)
                        }
                    }
                }

            }

            // VmNavigation is attached only after the suspending auth work above has finished.
            navigation.attach(navControllerLazy)

            // On recreation, onRestoreInstanceState sets up the bar instead, so each creation
            // binds it once.
            if(savedInstanceState == null) setupBottomNav()
        }

        runStartup()

        navControllerLazy.addOnDestinationChangedListener { _, destination, _ ->

            if (destination.id == R.id.libraryFragment) {
                libraryVisited = true
            }

            // Once the library has been seen, each destination change sends an event unless the
            // events holder already reports one.
            if(libraryVisited && !rootViewModel.events.hasEvent()) {
                rootViewModel.events.send()
            }


            Timber.d("destination: ${destination.label}")
            // Screens shown without the bottom navigation bar
            val shouldHideBottomNav = when (destination.id) {
                in listOf(
                    R.id.gameCardFragment,
                    R.id.splashFragment,
                    R.id.promoCodeFragment,
                    R.id.evaluateFragment,
                    R.id.reasonFragment,
                    R.id.feedbackSuccessFragment,
                    R.id.filterFragment,
                    R.id.feedbackOtherFragment,
                    R.id.onboardingFragment,
                    R.id.libraryCategoryFragment,
                    R.id.profileFragment,
                    R.id.gameLaunchersFragmentLocal,
                    R.id.settingsPaymentsFragment,
                    R.id.settingsPaymentsDetailsFragment,
                    R.id.settingsSessionsFragment,
                    R.id.tariffCurrentFragment,
                    R.id.tariffBuyFragment,
                    R.id.tariffPickerFragment,
                    R.id.buyOnWebFragment,
                    R.id.tariffTypePickerFragment,
                    R.id.paymentPickerFragment,
                    R.id.backToHourFragment,
                    R.id.gameQueueFragment,
                    R.id.planCancelOtherFragment,
                    R.id.planCancelMoneyFragment,
                    R.id.planCancelFinalFragment,
                    R.id.planCancelMainFragment,
                    R.id.authFragment,
                    R.id.popUpFragment,
                    R.id.discountFragment,
                    R.id.settingsNotificationsFragment,
                    R.id.offerwallFragment,
                    R.id.offerwallRewardSuccessFragment
                ) -> true
                else -> false
            }

            // Any destination missing from the list above keeps the bar visible.
            binding.bnvRoot?.isVisible = !shouldHideBottomNav

            // pendingTab holds the previous destination id, and the error and its retry are
            // cleared only when the id changes. For example, going from library to profile clears
            // them, while re-entering the same destination keeps a shown error.
            if (rootViewModel.pendingTab != destination.id) {
                rootViewModel.errorState.value = null
                rootViewModel.retryAction = null
            }
            rootViewModel.pendingTab = destination.id

            when(destination.id) {
                // These three screens resize the window when the keyboard opens; every other
                // destination pans instead.
                R.id.promoCodeFragment,
                R.id.authFragment,
                R.id.planCancelOtherFragment -> {
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                }
                else -> window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
            }
        }

        // A logout reported by the MRGS MyGames module rebuilds the tab menu for the signed-out
        // state.
        MRGSMyGames.getInstance().setOnExternalLogoutListener { checkAuth() }

        // Null hides the panel; NETWORK selects the network texts, and any other value selects the
        // technical texts.
        rootViewModel.error.observe(this) { cont ->
            if (cont == null) {
                binding.errorContainer.hide()
            } else {
                val res = resources

                val (title, text) = when(cont) {
                    ErrorGlobalTypes.NETWORK -> {
                        res.getString(R.string.error_network_title) to res.getString(R.string.error_network_text)
                    }
                    else -> {
                        res.getString(R.string.error_tech_title) to res.getString(R.string.error_tech_text)
                    }
                }
                binding.errorTitle.text = title
                binding.errorText.text = text

                binding.errorContainer.show()

                // The retry action is read when the error value is observed. The button shows only
                // if an action was stored, and a click runs it once, then clears both the action
                // and the error so the panel hides.
                rootViewModel.retryAction.let { action ->
                    binding.errorRetry.setVisible(action != null)
                    binding.errorRetry.setOnClickListener {
                        action?.invoke()
                        rootViewModel.retryAction = null
                        rootViewModel.errorState.value = null
                    }
                }

            }
        }

        MRGSBilling.getInstance().restoreTransaction()

        if(!BooleanConstants.trueValue) {
            if(!BuildConfig.IS_SDK) checkUpdates()
        }


        // The device OpenUDID is passed to IronSource as a rewarded-video server parameter under
        // the key openudid once the callback delivers it.
        MRGSDevice.getInstance().getOpenUDID { openUdid ->
            lifecycleScope.launch {
                IronSource.setRewardedVideoServerParameters(mapOf("openudid" to openUdid))
            }
        }

        // Rewarded-video events reach the shared rewardViewModel through its RewardVideoListener.
        IronSource.setRewardedVideoListener(RewardSharedViewModel.RewardVideoListener(rewardViewModel))

        lifecycleScope.launchWhenCreated {
            intent?.let {
                // When the activity has an intent, it waits 500 ms without blocking and then runs
                // RestartIntentRunnable on the UI thread.
                delay(500)

                runOnUiThread(RestartIntentRunnable(this@RootActivity))
            }
        }

    }

    /**
     * Starts only an immediate, full-screen Play update, and only when an update is available and
     * that type is allowed; otherwise nothing happens.
     */
    private fun checkUpdates() {
        val appUpdateManager = AppUpdateManagerFactory.create(this)

        val appUpdateInfoTask = appUpdateManager.appUpdateInfo

        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    appUpdateManager.startUpdateFlow(
                        appUpdateInfo,
                        this@RootActivity,
                        AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE)
                    )
                }
            }
        }
    }

    override fun onDestroy() {
        // Navigation is reset and link state cleared before super.onDestroy, so a recreated
        // activity attaches a fresh controller.
        navigation.reset()
        intentRepository.clear()
        super.onDestroy()
    }

    @SuppressLint("MissingSuperCall")
    override fun onNewIntent(newIntent: Intent) {
        super.onNewIntent(newIntent)
        Timber.d("intent ${newIntent?.action}")
        Timber.d("intent code param ${newIntent!!.data?.getQueryParameter("code")}")

        // Only intents that carry data are handled. setIntent is not called, so checkAuth and
        // addTab keep reading extras from the intent that created the activity.
        if(!newIntent.dataString.isNullOrEmpty()) {
            // Failures from the link handlers land here: NoPlanException opens the current tariff
            // screen, NoAuthException opens the auth screen, and anything else is only logged.
            val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
                Timber.e(throwable)
                when (throwable) {
                    is NoPlanException -> {
                        navigation.navigate(R.id.action_global_tariffCurrentFragment)
                    }
                    is NoAuthException -> {
                        navigation.navigate(R.id.action_global_AuthFragment)
                    }
                }
            }
            lifecycleScope.launch(exceptionHandler) {
                val deepLink = newIntent.dataString ?: ""
                // The checks run in order on plain substrings of the whole link, and the first
                // match wins; a link containing both plans and code only triggers refresh.
                if (deepLink.contains("plans")) {
                    intentRepository.refresh()
                } else if (deepLink.contains("code")) {
                    // The provider is xiaomi whenever that word appears anywhere in the link.
                    val provider = if (deepLink.contains("xiaomi")) "xiaomi" else ""
                    intentRepository.verifyCode(newIntent.data?.getQueryParameter("code")!!, provider)
                } else if (deepLink.contains("remote-gamepad-mode")) {
                    val host = newIntent.data?.getQueryParameter("host")
                    val port = newIntent.data?.getQueryParameter("port")
                    val mode = newIntent.data?.getQueryParameter("remote-gamepad-mode")
                    // A session is created only when host, port and mode are all present and
                    // non-empty; otherwise the link is ignored.
                    if(!host.isNullOrEmpty() && !port.isNullOrEmpty() && !mode.isNullOrEmpty()) {
                        intentRepository.createSession(host, port, mode)
                    }
                } else if (deepLink.contains("openGame")) {
                    // A link without gameId is ignored. A non-numeric id makes toInt throw, and
                    // the handler above only logs that.
                    val gameId = newIntent.data?.getQueryParameter("gameId") ?: return@launch
                    intentRepository.getGameStatus(gameId.toInt())
                }
            }
        }
    }


    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Restored activities skip setupBottomNav in onCreate, so the bar is bound and its tabs
        // are rebuilt here.
        setupBottomNav()
    }

    private fun setupBottomNav() {
        // The bar is bound first, then checkAuth replaces its menu items on the lifecycle scope.
        binding.bnvRoot?.setupWithNavController(navController)
        checkAuth()
    }

    override fun onResume() {
        super.onResume()

        // A finished game session leaves its result in session_result.json under filesDir, and
        // every resume checks for that file.
        val feedbackFile = File(applicationContext.filesDir, "session_result.json")

        lifecycleScope.launch(Dispatchers.IO) {
            try {
                // The work runs on the IO dispatcher, and a missing file ends it silently.
                if (!feedbackFile.exists()) return@launch

                val stream = FileInputStream(feedbackFile)
                // The whole file is read into a buffer sized by available() and decoded as UTF-8
                // JSON.
                val buffer = ByteArray(stream.available())
                stream.read(buffer)
                stream.close()

                val moshi: Moshi = Moshi.Builder().build()
                val jsonAdapter: JsonAdapter<GameSessionFile> =
                    moshi.adapter(GameSessionFile::class.java)


                val t = String(buffer, Charset.forName("UTF-8"))
                val r = jsonAdapter.fromJson(t)

                // A null parse result or a session id of 0 counts as empty: the file is deleted
                // and nothing is sent.
                if(r == null || r.sessionId == 0L) {
                    feedbackFile.delete()
                    return@launch
                }

                // sendStopInfo exists only on FeedbackRepositoryImpl, so the injected repository
                // must be that class; otherwise the cast throws and the catch below logs it.
                val result = (feedbackRepository as FeedbackRepositoryImpl).sendStopInfo(r)

                // The file is deleted only after sending succeeds. If sendStopInfo throws, the
                // file stays and the next resume tries again.
                feedbackFile.delete()

                withContext(Dispatchers.Main) {
                    // Navigation must happen on the main thread, and the library screen receives
                    // the send result under the stopInfo key.
                    navigation.navigate(R.id.action_global_libraryFragment, bundleOf("stopInfo" to result))
                }

            } catch (e: Throwable) {
                // Any failure, including I/O, JSON or cast errors, is only logged.
                Timber.e(e)
            }
        }
    }

    override fun checkAuth() {
        lifecycleScope.launch {
            // The menu is cleared first, so repeated calls rebuild it rather than add duplicate
            // items.
            binding.bnvRoot?.menu?.clear()
            if (BuildConfig.IS_SDK) {
                val menu = binding.bnvRoot?.menu

                // A null tint list shows each tab icon in its own colors.
                binding.bnvRoot?.itemIconTintList = null
                // Tabs follow the TABS_NAMES extra in the order given, and unknown names are
                // skipped without using an id; for example, home, x, cloud gives home id 0 and
                // cloud id 1. Without the extra the bar stays empty.
                val tabNames = intent.getStringArrayListExtra("TABS_NAMES")
                if (tabNames != null) {
                    // Item ids follow the order of the tabs actually added
                    var index = 0
                    for (name in tabNames) {
                        when (name) {
                            "home" -> menu?.add(0, index++, 0, "")?.let { addTab(it, "home", R.drawable.ic_play_home) }
                            "chat" -> menu?.add(0, index++, 0, "")?.let { addTab(it, "chat", R.drawable.ic_play_chat) }
                            "profile" -> menu?.add(0, index++, 0, "")?.let { addTab(it, "profile", null) }
                            "cloud" -> menu?.add(0, index++, 0, "")?.let { addTab(it, "cloud", R.drawable.ic_play_cloud) }
                            "live" -> menu?.add(0, index++, 0, "")?.let { addTab(it, "live", R.drawable.selector_play_live) }
                        }
                    }
                }
            } else {
                // Non-SDK builds inflate the full menu, then drop the auth tab when signed in or
                // the settings tab when signed out.
                binding.bnvRoot?.inflateMenu(R.menu.menu_bottom_nav)
                val menu: Menu = binding.bnvRoot?.menu ?: return@launch
                if (authRepository.isLoggedIn()) {
                    menu.removeItem(R.id.authFragment)
                } else {
                    menu.removeItem(R.id.settingsMainFragment)
                }

                // The checked item follows the current destination: help checks index 1, settings
                // checks index 2, and anything else checks index 0. The indexes count only the
                // items left after the removal above.
                val checkedIndex = when (navControllerLazy.currentDestination?.id) {
                    R.id.helpFragment -> 1
                    R.id.settingsMainFragment -> 2
                    else -> 0
                }

                menu.getItem(checkedIndex).isChecked = true
            }
        }
    }

    override fun registerUser() {
        lifecycleScope.launchWhenCreated {
            // invokeOnCompletion runs whether register succeeds, fails or is cancelled, so the
            // current destination is reopened in every case.
            async { userRepository.register() }.invokeOnCompletion {
                navController.currentDestination?.id?.let {
                    navController.popBackStack(it, true)
                    navController.navigate(it, null, null, null)
                }
            }
        }
    }

    override fun withRetry(handler: (() -> Unit)?) {
        // The handler is stored before the error value is set, so the observer can show it with
        // the panel. A null handler shows the panel without a retry button.
        rootViewModel.retryAction = handler
        rootViewModel.errorState.value = ErrorGlobalTypes.NETWORK
    }

    // Screens call this as they leave a sign-in or sign-out: the tabs follow the new state.
    override fun showProgress() = checkAuth()

    // An account the server does not know yet (NoRegException in handleError) is registered here.
    override fun hideProgress() = registerUser()

    fun addTab(item: MenuItem, name: String, iconRes: Int?) {
        // The profile tab is passed no icon resource; its icon comes only from the avatar load
        // below.
        iconRes?.let { item.setIcon(it) }
        item.setOnMenuItemClickListener(MenuTabClickListener(this@RootActivity, name))

        when(name) {
            "profile" -> {
                // The avatar is loaded only when a user_id extra exists, cropped to a circle and
                // applied through ProfileIconTarget. Without the extra, the profile tab gets no
                // icon.
                intent.extras?.getString("user_id")?.let {
                    Glide.with(this@RootActivity)
                        .load("https://avatar.vkplay.ru/avatar/$it.jpeg")
                        .circleCrop()
                        .into(ProfileIconTarget(item, this@RootActivity))
                    ResourcesCompat.getDrawable(resources, R.drawable.ic_play_profile, null)
                }
            }
            "cloud" -> {
                // The cloud tab starts out checked.
                item.isChecked = true
            }
            "live" -> {
                // mutate keeps the alpha change from affecting other users of the same drawable,
                // and 155 out of 255 makes the live icon about 61 percent opaque.
                item.icon?.mutate()?.alpha = 155
            }
        }
    }

    // Sets the loaded avatar as the profile tab icon
    class ProfileIconTarget(private val item: MenuItem, private val activity: RootActivity) : CustomTarget<Drawable>() {
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            // From API 26 the avatar becomes the foreground of an AdaptiveIconDrawable with no
            // background. Older versions pad it by 10 dp on each side, which is 20 px at a density
            // of 2.0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                item.icon = AdaptiveIconDrawable(null, resource)
            } else {
                val inset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, activity.resources.displayMetrics).toInt()
                item.icon = InsetDrawable(resource, inset, inset, inset, inset)
            }
        }

        override fun onLoadCleared(placeholder: Drawable?) {
        }

    }

}
