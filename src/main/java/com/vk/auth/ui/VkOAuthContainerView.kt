/*
 * Shows a header above a row of external login buttons built from OAuth services. setOAuthServices
 * converts and stores the services, then rebuilds the row. The row has at most four slots: past
 * four services the last slot becomes a more button that opens a popup, and a ready custom
 * provider view ends the row early. Taps deliver a VkOAuthService to oAuthServiceClickListener.
 * setEnabled and setVisibility push state to the buttons and the header.
 */
package com.vk.auth.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.vk.auth.oauth.VkOAuthService
import com.vk.core.extensions.gone
import com.vk.core.extensions.resolveColor
import com.vk.core.util.Screen
import drawable.DrawableLoader
import games.my.cloud.tv.R
import app.ui2.withAccentTheme
import tint.DrawableTinter

class VkOAuthContainerView @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : LinearLayout(ctx.withAccentTheme(), attrs, defStyleAttr) {

    companion object {
        /**
         * Spacing on each inner side of a button, so two neighbours sit two margins apart. It is
         * computed once and shared by all instances.
         */
        private val margin = Screen.dp(6)
    }

    var oAuthServiceClickListener: ((VkOAuthService) -> Unit)? = null

    /** The same listener under the name the popup's click function reads. */
    var oauthServiceClickListener: ((VkOAuthService) -> Unit)?
        get() = oAuthServiceClickListener
        set(value) { oAuthServiceClickListener = value }

    private val headerView: TextView
    private val containerLayout: LinearLayout
    private val containerLayoutParams: MarginLayoutParams
    /**
     * The infos from the last setOAuthServices call, read by the more button's popup and by
     * setVisibility. It is null when no list was given.
     */
    private var serviceInfos: ArrayList<VkOAuthServiceInfo>? = null

    init {
        orientation = VERTICAL
        LayoutInflater.from(context)
            .inflate(R.layout.vk_auth_oauth_container_layout, this, true)

        headerView = findViewById(R.id.oauth_container_layout_header)
        containerLayout = findViewById(R.id.oauth_container_layout_container)
        // Kept so that each rebuild can reset the top margin. This assumes the parent gives margin
        // params, otherwise the cast throws.
        containerLayoutParams = containerLayout.layoutParams as MarginLayoutParams

        val typedArray =
            context.obtainStyledAttributes(
                attrs,
                R.styleable.VkOAuthContainerView,
                defStyleAttr,
                0
            )
        try {
            // Index 0 is the first attribute of the VkOAuthContainerView styleable. When it is
            // unset, the header falls back to the default string.
            val header = typedArray.getString(0)
                ?: context.getString(R.string.vk_connect_exteranl_login_header)
            headerView.text = androidx.compose.runtime.b_2.i(header)
        } finally {
            typedArray.recycle()
        }
    }

    /**
     * Applies the state to the row and to every button it holds now.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        containerLayout.apply {
            isEnabled = enabled
            for (i in 0 until childCount) {
                getChildAt(i).isEnabled = enabled
            }
        }
    }

    fun setOAuthServices(list: List<VkOAuthService>?) {
        // Services for which fromService returns null are dropped, so the stored list can be
        // shorter than the input.
        val serviceInfos = list?.mapNotNullTo(ArrayList()) { VkOAuthServiceInfo.fromService(it) }
        this.serviceInfos = serviceInfos
        serviceInfos?.let { serviceInfos ->
            if (serviceInfos.isNotEmpty()) {
                var startIndex = 0
                containerLayout.removeAllViews()
                containerLayoutParams.topMargin = 0
                // With more than one service, each regular button is set to onlyImage. A single
                // service gets the full button.
                val showWithLabels = serviceInfos.size > 1
                val needShowMore = serviceInfos.size > 4
                // Example: six services give limit 4, so indices 0 to 2 become service buttons and
                // index 3 becomes the more button. Three services give limit 3 and no more button.
                val limit = if (needShowMore) 4 else serviceInfos.size
                for (i in startIndex until limit) {
                    val serviceInfo = serviceInfos[i]
                    val loginView = serviceInfo.viewLazy?.value

                    var view: View? = null
                    // A custom provider view is used only once it is ready. Otherwise the service
                    // falls back to a regular button.
                    if (loginView != null && loginView.isReady) {
                        view = loginView.view.also {
                            it.setOnClickListener {
                                oAuthServiceClickListener?.invoke(serviceInfo.service)
                            }
                        }
                    }

                    // A ready custom provider view replaces the remaining buttons
                    if (view != null) {
                        containerLayout.addView(view)
                        // Buttons added before the custom view stay, and none follow it. The
                        // custom view is added without the weighted params.
                        break
                    } else {
                        // With three buttons, the (left, right) margins are (0, m), (m, m) and (m,
                        // 0), so the outer edges stay flush.
                        val left = if (i != startIndex) margin else 0
                        val right = if (i == limit - 1) 0 else margin
                        val layoutParams = LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            1f
                        ).apply {
                            leftMargin = left
                            rightMargin = right
                        }

                        containerLayout.addView(
                            if (needShowMore && i == limit - 1) {
                                // The icon is tinted only if it loaded. A null icon is still
                                // passed to setIcon.
                                val moreIcon = DrawableLoader.load(context, R.drawable.vk_icon_more_horizontal_28)
                                if (moreIcon != null) {
                                    DrawableTinter.tint(moreIcon, resolveColor(R.attr.vk_text_primary, context))
                                }
                                VkExternalServiceLoginButton(context).apply {
                                    setIcon(moreIcon)
                                    onlyImage = true
                                    setOnClickListener(
                                        ServicePopupClickListener(
                                            this@VkOAuthContainerView,
                                            this,
                                            this@VkOAuthContainerView.serviceInfos?.let {
                                                // With six services, drop(3) gives the popup indices
                                                // 3 to 5, including the service this button
                                                // replaced.
                                                it.drop(3)
                                            }
                                        )
                                    )
                                }
                            } else {
                                VkExternalServiceLoginButton(context).apply {
                                    setIcon(serviceInfo.icon(context))
                                    setText(serviceInfo.title(context))
                                    onlyImage = showWithLabels
                                    iconGravity = serviceInfo.iconGravity
                                    setOnClickListener(ServiceInfoClickListener(
                                        this@VkOAuthContainerView,
                                        serviceInfo
                                    ))
                                }
                            }.apply {
                                // Copies the container's current enabled state, so a rebuild does
                                // not re-enable buttons that setEnabled disabled.
                                isEnabled = this@VkOAuthContainerView.isEnabled
                            },
                            layoutParams
                        )
                    }

                }
            }
        }
        // Same rule as setVisibility. If infos exist, the header copies the container's
        // visibility. A null or empty result makes a non-GONE container call gone().
        if (!serviceInfos.isNullOrEmpty() && visibility != View.GONE) {
            if (serviceInfos.isNotEmpty()) {
                headerView.visibility = visibility
            } else {
                headerView.gone()
            }
        } else if (visibility != View.GONE) {
            gone()
        }
    }

    /**
     * Reruns the header rule after every visibility change, so the header tracks the container.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        val serviceInfos = serviceInfos
        if (!serviceInfos.isNullOrEmpty() && this.visibility != View.GONE) {
            if (serviceInfos.isNotEmpty()) {
                headerView.visibility = this.visibility
            } else {
                headerView.gone()
            }
        } else if (this.visibility != View.GONE) {
            gone()
        }
    }
}
