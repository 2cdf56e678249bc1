/*
 * Finds the title, two subtitle and code-entry text views in the given layout view, and picks the
 * title's string resource from the presenter info and the secure-action flag.
 */
package auth.verification.ui

import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import com.vk.auth.verification.base.CheckPresenterInfo
import games.my.cloud.tv.R

internal class CheckViews(view: View, private val primaryText: String?, private val secondaryText: String?, info: CheckPresenterInfo?, isSecureAction: Boolean) {
    val titleView: TextView = view.findViewById(R.id.title)
    val firstSubtitleView: TextView = view.findViewById(R.id.first_subtitle)
    val secondSubtitleView: TextView = view.findViewById(R.id.second_subtitle)
    val codeEditTextView: TextView = view.findViewById(R.id.code_edit_text)
    private val context = view.context
    private val resources = context.resources
    /**
     * Computed once in the constructor, so it does not follow later changes to the info.
     */
    @StringRes
    val titleResId = helperTextId(info, isSecureAction)

    /**
     * Returns vk_auth_confirm_number only for SignUp info with a secure action; a null info or any
     * other case gets vk_auth_confirm_enter.
     */
    private fun helperTextId(checkInfo: CheckPresenterInfo?, isSecureAction: Boolean): Int {
        return when {
            checkInfo is CheckPresenterInfo.SignUp && isSecureAction -> R.string.vk_auth_confirm_number
            else -> R.string.vk_auth_confirm_enter
        }
    }
}
