/*
 * Hosts a mini app opened from a shortcut, with a ShortcutPresenter doing the work. onCreate sets
 * the theme and requires an app id extra, which it hands to the presenter. It then registers the
 * presenter's auth callback and asks it to open the app. The retry button calls openApp again.
 * onDestroy unregisters the callback and disposes the presenter's pending requests.
 */
package com.vk.superapp.browser.internal.ui.shortcats

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.ui.util.ServiceLocator
import com.vk.auth.main.AuthLib
import com.vk.superapp.core.utils.WebLogger
import games.my.cloud.tv.R

class ShortcutActivity : AppCompatActivity(), ShortcutView {

    /**
     * The presenter hides this view on every open attempt and shows it when login is missing or
     * resolving fails.
     */
    lateinit var errorContainer: ViewGroup

    private lateinit var presenter: ShortcutPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is applied before super.onCreate and before the layout is inflated, so the
        // views use it.
        setTheme(ServiceLocator.themeSource().activityTheme(ServiceLocator.uiBridge()))
        super.onCreate(savedInstanceState)
        setContentView(R.layout.vk_shortcut_activity)
        // Without an id the activity logs and finishes before the presenter or any view is set up.
        if (!intent.hasExtra(Extra.APP_ID)) {
            WebLogger.error("App id is required param!")
            finish()
            return
        }
        // The extra is present here; the -1 default is only required by getLongExtra.
        presenter = ShortcutPresenter(this@ShortcutActivity, intent.getLongExtra(Extra.APP_ID, -1L))
        errorContainer = findViewById(R.id.error)
        findViewById<View>(R.id.error_retry).setOnClickListener { presenter.openApp() }
        AuthLib.addAuthCallback(presenter.authListener)
        presenter.openApp()
    }

    override fun onDestroy() {
        super.onDestroy()
        // When the id extra was missing, onCreate returned early and the presenter was never
        // assigned, so nothing needs releasing.
        if (!::presenter.isInitialized) return
        AuthLib.removeAuthCallback(presenter.authListener)
        presenter.disposables.dispose()
    }

    private companion object Extra {
        const val APP_ID = "app_id"
    }
}
