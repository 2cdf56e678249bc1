package com.vk.auth.ui.fastlogin

import android.view.View
import android.view.ViewGroup
import com.vk.core.extensions.setInvisible
import com.vk.superapp.browser.ui.VkBrowserView

// Kind 0 reports a click on a fast login user; any other kind retries loading in a VkBrowserView.
class FastLoginClickListener(
    private val kind: Int,
    private val payload: Any,
    private val owner: Any
) : View.OnClickListener {

    /**
     * Casts depend on kind: 0 needs an (Int) -> Unit and a UserViewHolder, anything else a
     * ViewGroup and a VkBrowserView; a mismatch throws ClassCastException.
     */
    override fun onClick(view: View) = when(kind) {
        0 -> {
            val invoker = payload as (Int) -> Unit
            val holder = owner as FastLoginUsersAdapter.UserViewHolder

            // adapterPosition can be RecyclerView.NO_POSITION while the holder is being removed;
            // it is passed on unchanged.
            invoker.invoke(holder.adapterPosition)
        }
        else -> {
            val parent = payload as ViewGroup
            val context = owner as VkBrowserView

            // The browser view here has no progress or error views of its own: the error
            // container given is hidden and the page reloads.
            parent.setInvisible()
            context.reload()
        }
    }
}
