/*
 * Runs a stream through PlaykeyMainActivity and can lay a floating menu over it in a separate
 * window. onCreate injects dependencies from the application's component. Each onStart decides
 * whether the overlay is shown; if it is, onStart adds the window, binds its views, wires clicks
 * to the stream's menu toggles, registers the toggle callbacks and draws the icons from the
 * boolean flags. updateMenuState syncs entry visibility with those flags. onStop removes the
 * window and drops the binding, while onDestroy cancels the coroutine scope.
 */
package games.my.cloud.feature_player

import android.graphics.PixelFormat
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import binding.PlaykeyOverlayBinding
import ads.MenuToggleCallback
import app.di.AppComponent
import games.my.cloud.base.BooleanConstants
import games.my.cloud.base.DaggerApplication
import games.my.cloud.base.extentions.hide
import games.my.cloud.base.extentions.setVisible
import games.my.cloud.repositories.user.UserRepository
import games.my.cloud.tv.R
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import net.dranevik.android.PlaykeyMainActivity
import overlay.OverlayView
import timber.log.Timber

class PlayKeyCloudActivity: PlaykeyMainActivity() {

    companion object {
        /**
         * Opens the stream of [url] (a playkey:// address or a launcher start address); the
         * floating menu is shown when [withOverlay] is set.
         */
        fun start(context: android.content.Context, url: String, withOverlay: Boolean) {
            // FLAG_ACTIVITY_NEW_TASK lets this be called from a non-activity context; the overlay
            // choice travels as the "withOverlay" extra that onStart reads.
            context.startActivity(
                android.content.Intent(context, PlayKeyCloudActivity::class.java)
                    .setData(android.net.Uri.parse(url))
                    .putExtra("withOverlay", withOverlay)
                    .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }

    /**
     * Set by injectMainActivity in onCreate; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var userRepository: UserRepository

    /**
     * Non-null only between an onStart that shows the overlay and the following onStop; every use
     * goes through a null-safe call, so updates do nothing without an overlay.
     */
    var menuBinding: PlaykeyOverlayBinding? = null
    /**
     * These flags outlive the binding across stop and start; onStart reads them to pick icons,
     * updateMenuState to set visibility, and click handlers send their negation to the menu.
     */
    var keyboardEnabled = false
    var consoleEnabled = false
    var virtualGamepadEnabled = false
    var configuratorEnabled = false
    var videoStretchEnabled = false
    /**
     * Recomputed on every onStart; onStop reads it to decide whether there is an overlay window to
     * remove.
     */
    var overlayEnabled = true

    /** The overlay state under the names that the menu callbacks use. */
    val binding: PlaykeyOverlayBinding? get() = menuBinding
    var isConfiguratorEnabled: Boolean
        get() = configuratorEnabled
        /**
         * Without this name the setter would compile to setConfiguratorEnabled on the JVM and
         * clash with the setter of configuratorEnabled.
         */
        @JvmName("setIsConfiguratorEnabled") set(value) { configuratorEnabled = value }
    /**
     * Reads and writes the same field as virtualGamepadEnabled.
     */
    var gamepadEnabled: Boolean
        get() = virtualGamepadEnabled
        set(value) { virtualGamepadEnabled = value }

    /** Redraws the floating menu after a toggle. */
    fun refreshOverlay() = updateMenuState()
    fun updateGamepadState() = updateMenuState()

    /**
     * Main.immediate runs work on the main thread without re-dispatching when already there;
     * SupervisorJob keeps one failed child from cancelling its siblings.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /**
     * Brings the menu to its folded form: the four toggle entries follow their flags, video
     * stretch and quit are always hidden, and the arrow goes back to 0 degrees.
     */
    fun updateMenuState() {
        menuBinding?.run {
            menuKeyboard.setVisible(keyboardEnabled)
            menuConsole.setVisible(consoleEnabled)
            menuVirtualGamepad.setVisible(virtualGamepadEnabled)
            menuConfigurator.setVisible(configuratorEnabled)
            menuVideoStretch.hide()
            menuExpand.rotation = 0f
            menuQuit.hide()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both casts throw ClassCastException unless the application is a DaggerApplication whose
        // source is an AppComponent.
        val application = applicationContext as DaggerApplication
        val appComponent = application.source as AppComponent
        // Injection runs after super.onCreate, so nothing in the base class's onCreate can see
        // userRepository.
        appComponent.injectMainActivity(this)
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // On TV the overlay is never shown; elsewhere the extra decides, and it defaults to true
        // for an intent built without start.
        overlayEnabled = if (BooleanConstants.IS_TV) false else intent.getBooleanExtra(
            "withOverlay",
            true
        )
        if (overlayEnabled) {
            // The menu gets its own window through the WindowManager instead of joining the
            // activity's content view.
            val overlayView = OverlayView(this)
            // overlay drawing before play main ui
            overlayView.elevation = 10F
            // add to overlay menu as activity decor view child
            layoutInflater.inflate(R.layout.playkey_overlay, overlayView, true)

            // The window wraps its content, and FLAG_NOT_FOCUSABLE keeps key input going to the
            // stream window beneath it.
            val layoutParams = WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.LAST_APPLICATION_WINDOW,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSPARENT
            ).apply {
                // With top-right gravity, the x and y set below are offsets from that corner,
                // measured leftward and downward.
                gravity = Gravity.TOP or Gravity.RIGHT
                verticalMargin = 0F
                x = 0
                y = 0
                horizontalMargin = 0F
            }

            overlayView.setPadding(0, 0, 0, 0)

            // Looks up the platform dimen by name; 0 means not found and leaves y at 0. A 24 dp
            // status bar at 3x density gives y = 72 px, which puts the menu just below it.
            val statusBarId = resources.getIdentifier("status_bar_height", "dimen", "android")
            if (statusBarId > 0) {
                val statusBarHeight = resources.getDimensionPixelSize(statusBarId)
                Timber.d("old way statusBarHeight found $statusBarHeight")
                layoutParams.y = statusBarHeight
            } else {
                Timber.d("old way statusBarHeight not found")
            }

            // The navigation bar height becomes x, so a 48 px bar shifts the menu 48 px in from
            // the right edge; without the dimen, x stays 0.
            val navBarId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
            if (navBarId > 0) {
                val navBarHeight = resources.getDimensionPixelSize(navBarId)
                Timber.d("old way navBarHeight found $navBarHeight")
                layoutParams.x = navBarHeight
            } else {
                Timber.d("old way navBarHeight not found")
            }

            // From here on the window stays attached until onStop removes it.
            windowManager.addView(overlayView, layoutParams)

            // This container is passed as both the first and the last argument of the binding.
            val rootView = overlayView.findViewById<FrameLayout>(R.id.outerContainer)

            // Looks up a required child of the overlay and fails with the missing view's resource name
            fun <T : View> requireChild(id: Int): T = rootView.findViewById<T>(id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + rootView.resources.getResourceName(id)
                )

            val menuSettingsView = requireChild<ImageView>(R.id.menuConfigurator)
            val menuConsoleView = requireChild<ImageView>(R.id.menuConsole)
            val menuContainerView = requireChild<ConstraintLayout>(R.id.menuContainer)
            val menuExpandView = requireChild<ImageView>(R.id.menuExpand)
            val menuKeyboardView = requireChild<ImageView>(R.id.menuKeyboard)
            // menuMouse is only checked for presence; the binding does not keep it.
            requireChild<ImageView>(R.id.menuMouse)
            val menuQuitView = requireChild<ImageView>(R.id.menuQuit)
            val menuVideoStretchView = requireChild<ImageView>(R.id.menuVideoStretch)
            val menuVirtualGamepadView = requireChild<ImageView>(R.id.menuVirtualGamepad)

            // Arguments must follow the binding constructor's parameter order, since every view
            // except the root is an ImageView or ConstraintLayout passed by position.
            menuBinding = PlaykeyOverlayBinding(
                rootView,
                menuSettingsView,
                menuConsoleView,
                menuContainerView,
                menuExpandView,
                menuKeyboardView,
                menuQuitView,
                menuVideoStretchView,
                menuVirtualGamepadView,
                rootView,
            )

            menuBinding?.run {
                // Reveals every entry (the arrow turns to 180 degrees); with the entries shown it
                // folds them back through updateMenuState.
                menuExpand.setOnClickListener(com.vk.auth.ui.ClickHandler(1, this, this@PlayKeyCloudActivity))

                menuQuit.setOnClickListener {
                }

                // Each entry asks the stream's menu for the opposite of its state; the state and
                // icon change when the menu reports the toggle back.
                menuKeyboard.setOnClickListener {
                    menu.toggleVirtualKeyboard(!keyboardEnabled)
                }
                menuConsole.setOnClickListener(com.vk.auth.ui.checkaccess.CheckAccessClickListener(this@PlayKeyCloudActivity, 5))
                menuVirtualGamepad.setOnClickListener {
                    menu.toggleVirtualGamepad(!virtualGamepadEnabled)
                }
                menuConfigurator.setOnClickListener(com.vk.core.ui.bottomsheet.ModalBottomSheetClickHandler(this@PlayKeyCloudActivity, 3))
                menuVideoStretch.setOnClickListener {
                    menu.toggleVideoStretch(!videoStretchEnabled)
                }
            }

            menu.setVirtualKeyboardToggleCallback(com.google.android.exoplayer2.z_2(this))
            menu.setDebugConsoleToggleCallback(com.vk.superapp.api.internal.oauthrequests.CallbackDelegate(this@PlayKeyCloudActivity))
            menu.setVirtualGamepadToggleCallback(GamepadToggleCallback(this@PlayKeyCloudActivity))
            menu.setConfiguratorToggleCallback(ConfiguratorToggleCallback(this@PlayKeyCloudActivity))
            menu.setVideoStretchToggleCallback(MenuToggleCallback(this@PlayKeyCloudActivity))

            // Icons are drawn from the flags as they stand now, so a restart shows the last known
            // state.
            menuBinding?.run {
                if (keyboardEnabled) {
                    menuKeyboard.setImageResource(R.drawable.ic_playkey_menu_key_on)
                } else {
                    menuKeyboard.setImageResource(R.drawable.ic_playkey_menu_key_off)
                }
                if (consoleEnabled) {
                    menuConsole.setImageResource(R.drawable.ic_playkey_menu_console_on)
                } else {
                    menuConsole.setImageResource(R.drawable.ic_playkey_menu_console_off)
                }
                if (virtualGamepadEnabled) {
                    menuVirtualGamepad.setImageResource(R.drawable.ic_playkey_menu_gamepad_v2_on)
                } else {
                    menuVirtualGamepad.setImageResource(R.drawable.ic_playkey_menu_gamepad_v2_off)
                }
                if (configuratorEnabled) {
                    menuConfigurator.setImageResource(R.drawable.ic_playkey_menu_configurator_on)
                } else {
                    menuConfigurator.setImageResource(R.drawable.ic_playkey_menu_configurator_off)
                }
                if (videoStretchEnabled) {
                    menuVideoStretch.setImageResource(R.drawable.ic_playkey_menu_video_stretch_off)
                } else {
                    menuVideoStretch.setImageResource(R.drawable.ic_playkey_menu_video_stretch_on)
                }
            }

            // Visibility is synced last, so the menu always starts folded.
            updateMenuState()
        }
    }

    override fun onStop() {
        if (overlayEnabled) {
            menuBinding?.run {
                // root.rootView climbs to the top of the view tree, the OverlayView added in
                // onStart, and removes that window synchronously before the activity stops.
                windowManager.removeViewImmediate(root.rootView)
                // With the binding cleared, later menu updates do nothing, and the next onStart
                // builds a fresh one.
                menuBinding = null
            }
        }
        super.onStop()
    }
}
