/*
 * Shows fast-login accounts as a RecyclerView list, one AuthExchangeUserControlView row per
 * VkSilentAuthUiInfo, with a selection marker on the row at selectedPosition. setUsers replaces
 * the list and rebinds all rows, and refreshPlaceholder swaps a single placeholder entry in or out
 * through it. A full bind loads the avatar, picks the border color and renders the optional bottom
 * icon into a padded, shadowed bitmap, while a bind carrying SelectionChangedPayload only toggles
 * the marker. Row clicks report the holder's adapter position to the click callback each holder
 * receives.
 */
package com.vk.auth.ui.fastlogin

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.vk.auth.ui.AuthExchangeUserControlView
import com.vk.auth.utils.AuthUtils
import com.vk.core.extensions.setGone
import com.vk.core.extensions.setVisible
import com.vk.dto.common.id.UserId
import com.vk.silentauth.SilentAuthInfo
import games.my.cloud.tv.R
import androidx.recyclerview.widget.RecyclerView
import themes.ThemeAttrs
import vkui.AvatarImageParams

class FastLoginUsersAdapter(
    private val borderColor: Int,
    val onPositionClick: (Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Neither checked against the list size nor notified here: rows read it only on their next
     * bind, full or with SelectionChangedPayload.
     */
    var selectedPosition: Int = 0
    /**
     * Owned by the adapter and changed only through setUsers, which refreshPlaceholder also goes
     * through.
     */
    private val users: MutableList<VkSilentAuthUiInfo> = mutableListOf()

    override fun getItemCount(): Int = users.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        val userHolder = holder as UserViewHolder

        val payload = payloads.getOrNull(0)
        // Only the first payload is checked. A selection-only update skips reloading the avatar
        // and redrawing the bottom icon, and any other payload, or none, falls through to super,
        // which runs the full two-argument bind.
        if (payload is FastLoginPayload.SelectionChangedPayload) {
            // The marker shows only on the selected row and only when more than one account is
            // listed, so a lone account is never marked.
            val isLastPosition = selectedPosition == position && users.size > 1
            userHolder.controlView.setSelectionVisible(isLastPosition)
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = with(holder as UserViewHolder) {
        val user = users[position]
        val isLastPosition = position == selectedPosition && users.size > 1
        val controlView = controlView

        val it = user.avatarUrl

        val avatarPlaceholder = AvatarImageParams.create(controlView.context, 6)

        controlView.imageController.load(it, avatarPlaceholder)
        controlView.setSelectionVisible(isLastPosition)

        // A per-user color of 0 counts as unset, so the adapter-wide borderColor is used instead.
        val borderSelectionColor = if (user.borderSelectionColor != 0) user.borderSelectionColor else borderColor
        controlView.setBorderSelectionColor(borderSelectionColor)

        val bottomIcon = user.bottomIcon
        if (bottomIcon != null) {
            val selectedIcon: ImageView = controlView.selectedIcon

            // Paint flag 1 turns on anti-aliasing. The icon is rendered into a bitmap padded by
            // offset on every side so the shadow has room: if offset comes to 36 px, a 48×48 icon
            // yields a 120×120 bitmap.
            Paint(1).also {
                val offset = AuthUtils.dpToPx(12.0f)
                val radius = AuthUtils.dpToPx(12.0f)
                val w = bottomIcon.width + 2 * offset
                val h = bottomIcon.height + 2 * offset

                val bitmap = Bitmap.createBitmap(w.toInt(), h.toInt(), Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)

                // The first pass paints the rounded rect with a soft shadow. The shadow is then
                // cleared and the rect is painted again, which leaves a solid shape for the icon
                // step below to land on.
                it.setShadowLayer(offset, 0.0f, 0.0f, ContextCompat.getColor(itemView.context, R.color.vk_black_alpha8))
                canvas.drawRoundRect(offset, offset, w - offset, h - offset, radius, radius, it)
                it.setShadowLayer(0.0f, 0.0f, 0.0f, 0)

                canvas.drawRoundRect(offset, offset, w - offset, h - offset, radius, radius, it)

                // SRC_IN keeps the icon only where pixels already exist and takes their alpha, so
                // the icon follows the rect's rounded corners.
                it.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
                canvas.drawBitmap(bottomIcon, offset, offset, it)

                // A 0.5 dp outline in the theme's image-border color is drawn last, on top of the
                // icon.
                it.style = Paint.Style.STROKE
                it.color = ThemeAttrs.resolveColor(R.attr.vk_image_border, itemView.context)
                it.strokeWidth = AuthUtils.dpToPx(0.5f)
                canvas.drawRoundRect(offset, offset, w - offset, h - offset, radius, radius, it)
                selectedIcon.setImageBitmap(bitmap)
            }

            selectedIcon.setVisible()
        } else {
            // Holders are reused, so the icon must be hidden explicitly when this user has none.
            controlView.selectedIcon.setGone()
        }
    }

    /**
     * FastLoginUsersAdapterFunction is built around this adapter and becomes the holder's click
     * callback.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = UserViewHolder(
        parent,
        borderColor,
        FastLoginUsersAdapterFunction(this)
    )

    /**
     * true adds the placeholder only when the list is empty. false removes it only when the first
     * entry is that exact instance (identity check), so a list of real users is left alone.
     */
    fun refreshPlaceholder(asd: Boolean) {
        users.run {
        when (asd) {
            true -> if (isEmpty()) {
                setUsers(
                    listOf(PLACEHOLDER_USER)
                )
            }
            else -> if (getOrNull(0) === PLACEHOLDER_USER) {
                setUsers(emptyList())
            }
        } }
    }

    /**
     * Copies the elements, so later changes to the caller's list do not reach the adapter, and
     * then rebinds every row.
     */
    fun setUsers(users: List<VkSilentAuthUiInfo>) {
        this.users.clear()
        this.users.addAll(users)
        notifyDataSetChanged()
    }

    class UserViewHolder(
        parent: ViewGroup,
        val borderColor: Int,
        onPositionClick: (Int) -> Unit
    ) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.vk_fast_login_item, parent, false)) {
        val controlView: AuthExchangeUserControlView = itemView.findViewById(R.id.control_view)

        /**
         * Clearing tint and background and turning off clipping lets the pre-rendered bottom icon
         * show as drawn, and lets children draw outside their bounds.
         */
        init {
            val view = controlView
            view.setBorderSelectionColor(borderColor)
            view.selectedIcon.imageTintList = null
            view.selectedIcon.background = null
            view.selectedIcon.scaleType = ImageView.ScaleType.CENTER
            view.clipChildren = false
            view.clipToPadding = false
            view.setSelectedIconBorderEnabled(false)

            // Kind 0 makes the listener invoke onPositionClick with this holder's adapterPosition.
            itemView.setOnClickListener(FastLoginClickListener(0, onPositionClick, this))
        }
    }

    sealed class FastLoginPayload {
        object SelectionChangedPayload : FastLoginPayload()
    }

    companion object {
        /**
         * refreshPlaceholder compares by identity, so only this instance counts as the
         * placeholder.
         */
        val PLACEHOLDER_USER = VkSilentAuthUiInfo(
            SilentAuthInfo(
                UserId.DEFAULT, "", "", 0L, "fake", null, null, null, "fake", null, null
            ), null, 0, null
        )
    }
}
