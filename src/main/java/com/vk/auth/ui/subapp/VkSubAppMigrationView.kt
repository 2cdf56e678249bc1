/*
 * Builds a vertical screen from an inflated layout: a scrollable list of migration items, a title
 * naming the sub-app, a fast-login view, a shadow and an underlay. Callers fill it through the
 * setters, which map sub-app items into the adapter, format the title, and pass callbacks and user
 * data straight to the fast-login view. setUnderlayVisible switches between two looks by changing
 * the underlay, the fast-login background and header, and the bottom margin together.
 */
package com.vk.auth.ui.subapp

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import app.bridge.CallbackRouter
import app.ui2.withAccentTheme
import auth.vk.VkAuthSubAppInfoItem
import com.vk.auth.ui.fastlogin.VkFastLoginNoNeedDataUserInfo
import com.vk.auth.ui.fastlogin.VkFastLoginView
import com.vk.core.extensions.setMarginBottom
import com.vk.core.extensions.setVisible
import com.vk.core.util.Screen
import games.my.cloud.tv.R

internal class VkSubAppMigrationView : LinearLayout {

    private val adapter = MigrationAdapter()

    private val title: TextView
    val fastLoginView: VkFastLoginView
    val shadow: ImageView
    val underlay: View

    constructor(ctx: Context, set: AttributeSet?) : this(ctx, set, DEFAULT_FLAGS)
    /**
     * The context is wrapped with the accent theme before super, so the inflated children pick up
     * that theme through the view's context.
     */
    constructor(ctx: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(ctx.withAccentTheme(), attrs, defStyleAttr) {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.vk_sub_app_migration_view_layout, this, true)

        findViewById<RecyclerView>(R.id.migration_items).adapter = adapter
        title = findViewById(R.id.title)
        fastLoginView = findViewById(R.id.fast_login_view)
        shadow = findViewById(R.id.migration_shadow)

        val scrollView = findViewById<NestedScrollView>(R.id.migration_scroll_view)
        underlay = findViewById(R.id.underlay_container)

        // canScrollVertically(-1) asks whether the content can still scroll up, and the shadow is
        // shown only when it can.
        if (!scrollView.canScrollVertically(-1)) {
            shadow.visibility = View.GONE
        } else {
            shadow.visibility = View.VISIBLE
        }

        scrollView.setOnScrollChangeListener(CallbackRouter(this))
    }

    fun setFastLoginViewCallback(callback: VkFastLoginView.Callback) {
        fastLoginView.setCallback(callback)
    }

    fun setOnConsentClickListener(callback: () -> Unit) {
        fastLoginView.termsMore.setOnClickListener { callback() }
    }

    fun setShortUserInfo(userInfo: VkFastLoginNoNeedDataUserInfo) {
        fastLoginView.setNoNeedData(userInfo)
    }

    /**
     * Replaces every shown item, so an empty list clears the list.
     */
    fun setSubAppMigrationItems(items: List<VkAuthSubAppInfoItem>) {
        val migrationItems = items.map {
            MigrationAdapter.MigrationInfoItem(
                    title = it.title,
                    iconId = it.iconId
            )
        }

        adapter.submitList(migrationItems)
    }

    fun setSubAppName(appName: String) {
        title.text = context.getString(R.string.vk_connect_migration_title_vkid, appName)
    }

    /**
     * When the underlay is shown, the info header is hidden and a negative 16dp bottom margin lets
     * the fast-login view overlap the space below it. Otherwise the header is shown and a positive
     * 16dp margin is kept.
     */
    fun setUnderlayVisible(isVisible: Boolean) {
        underlay.setVisible(isVisible)
        fastLoginView.setNiceBackgroundEnabled(isVisible)
        fastLoginView.infoHeader.setVisible(!isVisible)
        if (isVisible) {
            setMarginBottom(Screen.dp(-16), fastLoginView)
        } else {
            setMarginBottom(Screen.dp(16), fastLoginView)
        }
    }

    companion object {
        /**
         * The two-argument constructor passes this as defStyleAttr, so no default style attribute
         * is applied.
         */
        const val DEFAULT_FLAGS = 0
    }
}
