/*
 * Builds the migration screen: it wraps the context in the accent theme, reports the screen to the
 * registration funnel and inflates its layout.
 */
package com.vk.auth.ui.migration

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.ui2.withAccentTheme
import com.vk.auth.ui.fastlogin.VkFastLoginView
import com.vk.registration.funnels.RegistrationFunnel
import com.vk.stat.sak.scheme.SchemeStatSak
import games.my.cloud.tv.R

class VkMigrationView @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(ctx.withAccentTheme(), attrs, defStyleAttr) {

    init {
        // The event is sent on every construction, so each new instance counts as one showing of
        // the screen.
        RegistrationFunnel.sendScreenEvent(SchemeStatSak.EventScreen.SILENT_AUTH_MIGRATION, null)

        LayoutInflater.from(context).inflate(R.layout.vk_migration_layout, this, true)

        val fastLoginView = findViewById<VkFastLoginView>(R.id.fast_login_view)!!
    }
}
