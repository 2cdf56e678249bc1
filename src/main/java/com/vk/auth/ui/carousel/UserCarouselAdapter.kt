/*
 * Binds a horizontal list of user accounts, showing for each an avatar, a name, a notification
 * badge, a selection ring and a delete button. The adapter keeps the user list and the selected
 * position itself. Each view holder gets two callbacks built on this adapter: one moves the
 * selection and reports it through onSelectionChanged, the other reports a click through
 * onUserClick. The locked and configuring flags are read on every bind, so rows show a change only
 * after the adapter is notified.
 */
package com.vk.auth.ui.carousel

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vk.api.sdk.auth.AccountProfileType
import com.vk.core.extensions.pluralString
import com.vk.superapp.api.dto.auth.UserItem
import games.my.cloud.tv.R
import tint.DrawableTinter as DrawableTint
import vkui.AvatarImageParams as ImageParamsFactory
import androidx.appcompat.content.res.AppCompatResources
import themes.ThemeAttrs

class UserCarouselAdapter(
    private val onSelectionChanged: (List<UserItem>, Int) -> Unit,
    private val onUserClick: (List<UserItem>, Int) -> Unit,
    private val showNotifications: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Mutable backing list whose order defines the positions passed to both callbacks; whoever
     * changes it must notify the adapter.
     */
    val users = ArrayList<UserItem>()
    /**
     * -1 means nothing is selected; this class never sets it back to -1.
     */
    var selectedPosition = -1

    var locked: Boolean = false

    var configuring: Boolean = false

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val user = users[position]
        // A lone user is never drawn as selected, even at selectedPosition.
        val isSelected = position == selectedPosition && users.size > 1
        val isLocked = locked
        val isConfiguring = configuring
        val vh = holder as UserItemViewHolder
        vh.item = user
        val userController = vh.userController
        userController.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO)
        val nameView = vh.nameView
        nameView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO)
        userController.isEnabled = !isLocked
        val notifCount = user.notificationsCount
        userController.setNotificationsCount(notifCount)
        // The badge shows only for a positive count, outside configuring mode and when
        // notifications were enabled for this adapter.
        val showNotif = notifCount > 0 && !isConfiguring && showNotifications
        userController.setNotificationsIconVisible(showNotif)
        // In configuring mode the row takes no clicks and shows its delete button instead.
        userController.setOnClickListener(if (isConfiguring) null else vh.delegate)
        userController.setDeleteButtonVisible(isConfiguring)
        userController.avatarController.load(
            user.avatar,
            ImageParamsFactory.create(userController.getContext(), 6)
        )
        nameView.setText(user.name)
        val context = vh.itemView.getContext()
        val silhouetteRes: Int
        val iconRes: Int
        val forceNoSilhouette: Boolean
        // EDU profiles get the purple attribute and education icon, and every other type gets the
        // accent attribute and a check icon. The selected-icon background is tinted only for EDU;
        // otherwise it keeps the drawable's own colors.
        when (user.profileType) {
            AccountProfileType.EDU -> {
                iconRes = R.drawable.vk_auth_ic_edu_16
                silhouetteRes = R.attr.vk_dynamic_purple
                forceNoSilhouette = true
            }
            else -> {
                iconRes = R.drawable.vk_icon_done_16
                silhouetteRes = R.attr.vk_accent
                forceNoSilhouette = false
            }
        }
        val selectedIconView = userController.selectedIcon
        var bgDrawable = AppCompatResources.getDrawable(context, R.drawable.vk_auth_bg_exchange_selected_user)
        if (bgDrawable != null && forceNoSilhouette) {
            DrawableTint.tint(bgDrawable, ThemeAttrs.resolveColor(silhouetteRes, context))
        }
        selectedIconView.background = bgDrawable
        selectedIconView.setImageDrawable(AppCompatResources.getDrawable(context, iconRes))
        selectedIconView.setColorFilter(ThemeAttrs.resolveColor(R.attr.vk_exchange_user_selected_icon_foreground, context))
        // The border uses the same per-type color, and the selection ring stays hidden in
        // configuring mode.
        userController.setBorderSelectionColor(ThemeAttrs.resolveColor(silhouetteRes, context))
        userController.setSelectionVisible(isSelected && !isConfiguring)
        // The description is the name, followed by the plural count text only while the
        // notifications icon is visible, so a hidden badge leaves just the name.
        val description = buildString {
            append(nameView.getText())
            val context2 = vh.itemView.getContext()
            val countStr = pluralString(context2, R.plurals.vk_notification_count_talkback, notifCount)
            val notificationsIcon = userController.notificationsIcon
            if (notificationsIcon != null && notificationsIcon.getVisibility() == View.VISIBLE) {
                append(countStr)
            }
        }
        vh.itemView.contentDescription = description
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return UserItemViewHolder(parent, SelectionHandler(this), SelectionScroller(this))
    }

    override fun getItemCount(): Int {
        return users.size
    }

    private class SelectionHandler(
        private val adapter: UserCarouselAdapter
    ) : (UserItem) -> Unit {
        /**
         * Stores the index of the user matching by userId, always reports it, and refreshes rows
         * only when the index changed. Moving from 2 to 0 rebinds rows 2 and 0, while choosing row
         * 2 again only reports.
         */
        override fun invoke(user: UserItem) {
            val oldPosition = adapter.selectedPosition
            adapter.selectedPosition = indexOfUser(adapter, user)
            adapter.onSelectionChanged(adapter.users, adapter.selectedPosition)
            if (adapter.selectedPosition != oldPosition) {
                // On the first selection there is no previous row to refresh.
                if (oldPosition != -1) {
                    adapter.notifyItemChanged(oldPosition)
                }
                adapter.notifyItemChanged(adapter.selectedPosition)
            }
        }
    }

    private class SelectionScroller(
        private val adapter: UserCarouselAdapter
    ) : (UserItem) -> Unit {
        /**
         * Reports the clicked user's index without touching selectedPosition.
         */
        override fun invoke(user: UserItem) {
            val position = indexOfUser(adapter, user)
            adapter.onUserClick(adapter.users, position)
        }
    }

    companion object {
        /**
         * Matches on userId and returns the first hit. With no match it returns 0, so an unknown
         * user maps to the first row.
         */
        private fun indexOfUser(adapter: UserCarouselAdapter, item: UserItem): Int {
            for ((index, user) in adapter.users.withIndex()) {
                if (user.userId == item.userId) {
                    return index
                }
            }
            return 0
        }
    }
}
