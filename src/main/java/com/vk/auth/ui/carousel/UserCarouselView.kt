/*
 * A horizontal RecyclerView of user accounts whose adapter and item decoration are both created by
 * setupAdapter. Until setupAdapter runs, getAdapter, setConfiguring and itemDecoration throw,
 * because their lateinit fields are unset. Both callbacks are wrapped in classes that forward
 * their arguments unchanged: the first becomes the adapter's selection callback and the second its
 * click callback.
 */
package com.vk.auth.ui.carousel

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vk.superapp.api.dto.auth.UserItem
import games.my.cloud.tv.R

class UserCarouselView : RecyclerView {

    private lateinit var adapter: UserCarouselAdapter
    lateinit var itemDecoration: UserCarouselItemDecoration

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        // The carousel layout is inflated during construction with this view as its root.
        LayoutInflater.from(context).inflate(
            R.layout.vk_auth_user_carousel_view,
            this
        )
    }

    fun setupAdapter(
        onUserSelected: (List<UserItem>, Int) -> Unit,
        onUsersChanged: (List<UserItem>, Int) -> Unit,
        showNotifications: Boolean
    ) {
        val newAdapter = UserCarouselAdapter(
            UsersSelectedCallback(onUserSelected),
            UsersChangedCallback(onUsersChanged),
            showNotifications
        )
        setAdapter(newAdapter)
        adapter = newAdapter
        context.let {
            LinearLayoutManager(it, LinearLayoutManager.HORIZONTAL, false)
        }.let { setLayoutManager(it) }
        // A zero change duration makes rebinds from notifyItemChanged, such as selection moves,
        // appear at once without a crossfade.
        itemAnimator?.changeDuration = 0L
        val newDecoration = UserCarouselItemDecoration(this)
        // Index -1 appends the decoration after any already added.
        addItemDecoration(newDecoration, -1)
        itemDecoration = newDecoration
    }

    override fun getAdapter(): UserCarouselAdapter = adapter

    /**
     * Rebinds every row so badges, click handling, delete buttons and selection rings all follow
     * the new mode.
     */
    fun setConfiguring(n: Boolean) {
        adapter.configuring = n
        adapter.notifyDataSetChanged()
    }

    private class UsersSelectedCallback(
        private val callback: (List<UserItem>, Int) -> Unit
    ) : (List<UserItem>, Int) -> Unit {
        override fun invoke(users: List<UserItem>, position: Int) {
            callback(users, position)
        }
    }

    private class UsersChangedCallback(
        private val callback: (List<UserItem>, Int) -> Unit
    ) : (List<UserItem>, Int) -> Unit {
        override fun invoke(users: List<UserItem>, position: Int) {
            callback(users, position)
        }
    }
}
