/*
 * Forwards a click on a user row to the handler with the holder's current user, doing nothing
 * while that user is null.
 */
package com.vk.search.restore

import android.view.View
import com.vk.superapp.api.dto.user.WebUserShortInfo

class UserClickListener(
    val holder: UserViewHolder,
    val clickHandler: core.provider2.Function1<in WebUserShortInfo, Unit>) : View.OnClickListener {

    override fun onClick(view: View?) {
        holder.user?.let { clickHandler.d(it) }
    }
}
