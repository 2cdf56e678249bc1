/*
 * Ends the hosting activity with RESULT_OK and the chosen user's id in the user_id extra, which
 * hands the picked user back to the activity's caller.
 */
package com.vk.search.restore

import android.app.Activity
import android.content.Intent
import com.vk.superapp.api.dto.user.WebUserShortInfo

internal class UserProfileClickFunction(private val fragment: VkRestoreSearchFragment) : core.provider2.Function1<WebUserShortInfo, Unit> {
    override fun invoke(user: WebUserShortInfo): Unit {
        val intent = Intent().apply {
            putExtra("user_id", user.id)
        }
        fragment.requireActivity().apply {
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        return Unit
    }
}
