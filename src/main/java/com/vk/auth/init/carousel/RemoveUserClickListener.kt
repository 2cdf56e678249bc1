/*
 * Positive-button handler for the remove-user dialog; it ignores the dialog and the button, and
 * passes the captured position and users to the presenter.
 */
package com.vk.auth.init.carousel

import android.content.DialogInterface
import com.vk.superapp.api.dto.auth.UserItem

class RemoveUserClickListener(
    private val fragment: BaseProfileCarouselFragment<*>,
    private val users: List<UserItem>,
    private val position: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        fragment.presenter.onRemoveUser(position, users)
    }
}
