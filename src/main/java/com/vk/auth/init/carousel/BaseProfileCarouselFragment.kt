/*
 * Base fragment for choosing a saved account from a user carousel. onViewCreated finds the
 * carousel and continue button in the layout from onCreateView. It then wires selection, removal
 * confirmation and continue clicks to the presenter, and calls the subclass's
 * setupCarouselPresenter last. The presenter drives the view back through the CarouselView
 * methods, which change the adapter's users, selectedPosition and locked flag and then refresh it.
 */
package com.vk.auth.init.carousel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.vk.auth.base.LogoAuthFragment
import com.vk.auth.ui.carousel.UserCarouselView
import com.vk.auth.utils.AuthUtils
import com.vk.core.dialogs.alert.base.VkBaseAlertDialog
import com.vk.core.extensions.setOnClick
import com.vk.superapp.api.dto.auth.UserItem
import games.my.cloud.tv.R

abstract class BaseProfileCarouselFragment<P : CarouselPresenterView<*>> : LogoAuthFragment<P>(), CarouselView {

    val showRemoveAction = true

    /**
     * Assigned in onViewCreated; any adapter method called before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var userCarousel: UserCarouselView

    var continueButton: android.widget.TextView? = null

    override fun setAdapterLoading(locked: Boolean) {
        userCarousel.adapter.apply {
            this.locked = locked
            notifyDataSetChanged()
        }
    }

    /**
     * Only the button label is refreshed here; the adapter contents stay as they are.
     */
    final override fun onUsersUpdated(selectedPosition: Int, users: List<UserItem>) {
        updateContinueButton(selectedPosition, users)
    }

    /**
     * Clears and refills the adapter's own list, so the caller's list is copied into it, not
     * shared, and then every item is redrawn.
     */
    final override fun setUsers(selectedPosition: Int, users: List<UserItem>) {
        userCarousel.adapter.apply {
            this.users.clear()
            this.users.addAll(users)
            this.selectedPosition = selectedPosition
            notifyDataSetChanged()
        }
    }

    /**
     * Change [UserItem] with [UserId] == [user.userId] if exists
     */
    final override fun replaceUser(user: UserItem) {
        userCarousel.adapter.apply {
            // Only the first item with the same userId is swapped and redrawn; if none matches,
            // nothing changes.
            users.withIndex().find { it.value.userId == user.userId }?.let {
                val index = it.index
                users[index] = user
                notifyItemChanged(index)
            }
        }
    }

    final override fun onLoginChanged(login: String, password: String?) = Unit

    open fun updateContinueButton(selectedPosition: Int, users: List<UserItem>) {
        continueButton?.apply {
            // selectedPosition must index into users; for example position 2 with two users throws
            // IndexOutOfBoundsException.
            text = getString(R.string.vk_auth_account_continue_as, users[selectedPosition].firstName)
        }
    }

    abstract fun setupCarouselPresenter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.vk_auth_base_profile_carousel_fragment, container, false)
    }

    override fun onDestroyView() {
        // The item decoration is removed and the presenter is told before the superclass tears the
        // view down.
        userCarousel.run { removeItemDecoration(itemDecoration) }
        presenter.onViewDestroyed()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AuthUtils.setStatusBarColorFromTheme(view.context)
        userCarousel = view.findViewById<UserCarouselView>(R.id.user_carousel).apply {
            setupAdapter(
                onUserSelected = { users, position -> presenter.onUsersSelected(position, users) },
                onUsersChanged = { users, position ->
                    VkBaseAlertDialog.Builder(requireContext()).apply {
                        setTitle(R.string.vk_auth_remove_user_title)
                        setMessage(R.string.vk_auth_remove_user_message)
                        // The listener captures the users list and position at the moment the
                        // dialog is built; the negative button only dismisses.
                        setPositiveButton(R.string.vk_auth_remove_accept, RemoveUserClickListener(this@BaseProfileCarouselFragment, users, position))
                        setNegativeButton(R.string.vk_auth_remove_cancel, null)
                        show()
                    }
                },
                showNotifications = showRemoveAction,
            )
        }
        continueButton = view.findViewById(R.id.vk_auth_carousel_continue)
        continueButton?.setOnClick { presenter.onContinueClick() }
        // Runs after userCarousel and continueButton are set, so a presenter that calls back at
        // once finds them ready.
        setupCarouselPresenter()
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
