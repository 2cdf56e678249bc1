/*
 * Binds a game leaderboard into a RecyclerView list with one header row, one row per leaderboard
 * entry and a closing invite row. Positions map to three view types, the matching holder is
 * created, and each holder is filled from the WebLeaderboardData passed in; player rows read the
 * list at position minus one. The header shows the app title, a score line chosen by the app's
 * leaderboardType, and the app icon. Player rows highlight the signed-in user in the accent
 * colour, and the invite row passes taps to the supplied callback.
 */
package com.vk.superapp.browser.ui.leaderboard

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.bridge2.AuthBridge.AuthBridgeUtils

import com.vk.core.extensions.pluralString as getPluralString
import com.vk.core.extensions.getThemeColor
import com.vk.core.extensions.setGone
import com.vk.core.ui.image.VKImageController.ImageOptions
import com.vk.core.ui.themes.VKPlaceholderView
import com.vk.core.util.Screen
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.dto.app.WebGameLeaderboard
import com.vk.superapp.api.dto.app.WebLeaderboardData

import games.my.cloud.tv.R

import app.image2.ImageController

import app.ui.util.ServiceLocator

import java.text.DecimalFormat

/**
 * Wraps the Context extension with the context as the last argument, so holder code can pass the
 * attribute first.
 */
private fun getThemeColor(attr: Int, context: Context) = context.getThemeColor(attr)

internal class VkLeaderboardAdapter(
    private val leaderboardData: WebLeaderboardData,
    private val inviteFriendsListener: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Player rows come from this list, and its size also sets the item count and whether place
    // badges are shown.
    private val leaderboardList: MutableList<WebGameLeaderboard> = leaderboardData.leaderboards

    // Position 0 is always the header and the last position is always the invite row; every
    // position between is a player. With three entries the count is 5, giving the header at 0,
    // players at 1 to 3 and the invite at 4. With an empty list the count is 2, so only the header
    // and the invite appear.
    override fun getItemViewType(position: Int): Int {
        return when {
            position == 0 -> HeaderViewHolder.HEADER_VIEW_TYPE
            position == itemCount - 1 -> InviteViewHolder.INVITE_VIEW_TYPE
            else -> PlayerViewHolder.PLAYER_VIEW_TYPE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            HeaderViewHolder.HEADER_VIEW_TYPE -> HeaderViewHolder(parent)
            // The list size is passed as the holder's place, which binding compares against 3 to
            // decide whether medal badges are shown.
            PlayerViewHolder.PLAYER_VIEW_TYPE -> PlayerViewHolder(parent, leaderboardList.size)
            InviteViewHolder.INVITE_VIEW_TYPE -> InviteViewHolder(parent, inviteFriendsListener)
            else -> throw IllegalArgumentException("Unknown view type: $viewType")
        }
    }

    override fun getItemCount(): Int {
        // Header and invite items in addition to the players
        return leaderboardList.size + 2
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Re-derives the view type from the position, so each cast below matches the holder made
        // by onCreateViewHolder. The invite type has no branch here because its holder fills
        // itself in its init block.
        when (getItemViewType(position)) {
            HeaderViewHolder.HEADER_VIEW_TYPE -> with(holder as HeaderViewHolder) {
                val app = leaderboardData.app
                val title = app.title

                val leaderboardType = app.leaderboardType

                titleView.text = title

                // leaderboardType 1 shows a level, 0 and 2 show points, and any other value leaves
                // the subtitle empty.
                val scoreText = when (leaderboardType) {
                    1 -> {
                        // In level mode a score of 0 uses the fixed zero-level text instead of the
                        // formatted level.
                        if (leaderboardData.score != 0) {
                            Html.fromHtml(
                                context.getString(
                                    R.string.vk_htmlgame_leaderboard_you_reached_level_x,
                                    HeaderViewHolder.formatter.value.format(leaderboardData.score.toLong())
                                )
                            )
                        } else {
                            context.getString(R.string.vk_game_zero_level)
                        }
                    }

                    0,
                    2 -> {
                        // The score both picks the plural form and is printed through the shared
                        // formatter, so with grouping by three digits 1234567 is shown as 1 234
                        // 567.
                        Html.fromHtml(
                            context.resources.getQuantityString(
                                R.plurals.vk_htmlgame_leaderboard_you_got_points,
                                leaderboardData.score,
                                HeaderViewHolder.formatter.value.format(leaderboardData.score.toLong())
                            )
                        )
                    }

                    else -> ""
                }
                subtitleView.text = scoreText

                // Requests the icon variant matching 72dp in pixels and loads it with the header's
                // image options.
                val iconSize = Screen.dpToPx(72)
                val iconUrl = app.icon.findSize(iconSize).url
                headerIcon.load(iconUrl, imageOptions)
            }

            PlayerViewHolder.PLAYER_VIEW_TYPE -> with(holder as PlayerViewHolder) {
                // Player rows start at position 1, so subtracting one gives the list index.
                val item = leaderboardList[position - 1]

                // Stored before the user check, so it is updated even when user is null; the other
                // views are rebound only when user is present.
                userId = item.userId
                item.user?.let { user ->
                    val iconSize = Screen.dpToPx(48)
                    // A photo is loaded only when a size for 48dp is found; otherwise the icon
                    // keeps whatever it last showed.
                    val iconUrl = user.photo.findSize(iconSize)?.url
                    iconUrl?.let { icon.load(iconUrl, imageOptions) }

                    // Compares the signed-in account with this row's userId; a match switches the
                    // name and points to the accent colour.
                    val currentUserId = AuthBridgeUtils.getAuth(ServiceLocator.authBridge()).userId
                    val isMe = currentUserId == userId

                    val userName = user.fullName
                    nameView.text = userName
                    nameView.setTextColor(
                        if (isMe) getThemeColor(R.attr.vk_accent, context)
                        else getThemeColor(R.attr.vk_text_primary, context)
                    )

                    val levelValue = item.points
                    // showPoints selects a points plural. Otherwise a level plural is used, except
                    // that the signed-in user at level 0 gets the zero-level text; another player
                    // at 0 still gets the level plural with 0.
                    val levelStr = if (item.showPoints) {
                        getPluralString(context, R.plurals.vk_games_points, levelValue)
                    } else {
                        if (levelValue == 0 && isMe) {
                            context.getString(R.string.vk_game_zero_level)
                        } else {
                            getPluralString(context, R.plurals.vk_games_level, levelValue)
                        }
                    }
                    pointsView.text = levelStr
                    pointsView.setTextColor(
                        getThemeColor(
                            if (isMe) {
                                R.attr.vk_accent
                            } else {
                                R.attr.vk_text_secondary
                            }, context
                        )
                    )

                    // place holds the total number of entries, so badges appear only when the list
                    // has more than three rows and this entry ranks 1 to 3. With 10 entries, an
                    // item at place 2 gets the second-place background; with 3 entries every badge
                    // stays hidden.
                    if (place > 3 && item.place > 0 && item.place < 4) {
                        placeView.visibility = View.VISIBLE
                        placeView.text = item.place.toString()
                        when (item.place) {
                            1 -> placeView.setBackgroundResource(R.drawable.vk_html5_game_bg_leaderboard_1st)
                            2 -> placeView.setBackgroundResource(R.drawable.vk_html5_game_bg_leaderboard_2nd)
                            3 -> placeView.setBackgroundResource(R.drawable.vk_html5_game_bg_leaderboard_3rd)
                        }
                    } else {
                        // Hidden explicitly so a recycled row that showed a badge does not keep
                        // it.
                        placeView.visibility = View.GONE
                    }
                }
            }
        }
    }

    // -------- ViewHolders --------
    private class HeaderViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.vk_html5_game_leaderboard_header, parent, false)
    ) {
        val context = itemView.getContext()

        val titleView: TextView = itemView.findViewById(R.id.leaderboard_header_title)
        val subtitleView: TextView = itemView.findViewById(R.id.leaderboard_header_subtitle)

        /**
         * Kotlin runs init blocks and property initialisers in declaration order, so this call
         * happens before headerIcon is built.
         */
        init {
            ServiceLocator.imageControllerFactory()
        }

        val headerIcon = ImageController(context)
        val imageOptions = ImageOptions(32f)

        /**
         * Puts the image controller's view into the placeholder, which needs headerIcon to be
         * created above first.
         */
        init {
            itemView.findViewById<VKPlaceholderView>(R.id.leaderboard_header_icon)
                .setView(headerIcon.view)
        }

        companion object {
            const val HEADER_VIEW_TYPE = 0
            /**
             * Created once on first use and shared by all header holders. The symbols are read,
             * changed and assigned back because DecimalFormat hands out a copy of its symbols, so
             * the space separator takes effect only through the setter.
             */
            val formatter = lazy { DecimalFormat().apply { decimalFormatSymbols = decimalFormatSymbols.apply { groupingSeparator = ' ' } } }
        }
    }

    // Shared by player and invite rows, which use the same item layout and the same four child
    // views.
    private abstract class BaseViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.vk_html5_game_leaderboard_item, parent, false)
    ) {
        val context: Context = itemView.context

        val nameView: TextView = itemView.findViewById(R.id.leaderboard_item_name)
        val pointsView: TextView = itemView.findViewById(R.id.leaderboard_item_points)
        val placeView: TextView = itemView.findViewById(R.id.leaderboard_item_place)
        val photoView: VKPlaceholderView = itemView.findViewById(R.id.leaderboard_item_user_photo)
    }

    private class PlayerViewHolder(
        parent: ViewGroup,
        val place: Int
    ) : BaseViewHolder(parent) {

        init {
            ServiceLocator.imageControllerFactory()
        }

        val icon = ImageController(context)
        val imageOptions = ImageOptions(circle = true)
        /**
         * Starts at the default id and is overwritten on every bind of a player row.
         */
        var userId: UserId = UserId.DEFAULT

        init {
            photoView.setView(icon.view)
            itemView.setOnClickListener {
            }
        }

        companion object {
            const val PLAYER_VIEW_TYPE = 1
        }
    }

    private class InviteViewHolder(
        parent: ViewGroup,
        private val inviteFriendsClickListener: () -> Unit
    ) : BaseViewHolder(parent) {

        /**
         * The invite row never changes, so its text, icon and click handling are set once here
         * rather than in onBindViewHolder.
         */
        init {
            nameView.setText(R.string.vk_games_invite_friends)
            pointsView.setText(R.string.vk_games_to_compete_together)
            placeView.setGone()
            // Builds a round, button-coloured circle with a tinted plus icon in place of a user
            // photo.
            photoView.setView(
                ImageView(context).apply {
                    scaleType = ImageView.ScaleType.CENTER_INSIDE
                    background = ShapeDrawable(OvalShape())
                    backgroundTintList = ColorStateList.valueOf(
                        getThemeColor(R.attr.vk_button_primary_background, context)
                    )
                    setImageResource(R.drawable.vk_icon_add_24)
                    imageTintList = ColorStateList.valueOf(
                        getThemeColor(R.attr.vk_button_primary_foreground, context)
                    )
                }
            )
            // Gives the invite row a fixed 72dp height plus 8dp of bottom padding, relying on the
            // layout params set when the view was inflated against the parent.
            itemView.layoutParams.height = Screen.dpToPx(72)
            itemView.setPadding(0, 0, 0, Screen.dpToPx(8))
            itemView.setOnClickListener {
                inviteFriendsClickListener.invoke()
            }
        }

        companion object {
            const val INVITE_VIEW_TYPE = 2
        }
    }
}
