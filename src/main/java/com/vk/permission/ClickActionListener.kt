/*
 * Dispatches one View click to an action picked by kind, casting the untyped target to fit: a
 * nullable lambda, an identity view whose card data is sent as an intent, or a library fragment's
 * login handler.
 */
package com.vk.permission

import android.content.Intent
import android.view.View
import com.vk.superapp.browser.internal.ui.identity.fragments.VkIdentityListViewImpl
import games.my.cloud.feature_library.LibraryFragment

// kind selects the action: 0 = optional callback, 1 = identity card result, otherwise library fragment click
class ClickActionListener(private val target: Any?, private val kind: Int) : View.OnClickListener {

    @Suppress("UNCHECKED_CAST")
    override fun onClick(v: View) {
        when (kind) {
            0 -> (target as (() -> Unit)?)?.invoke()
            1 -> (target as VkIdentityListViewImpl).run {
                val intent = Intent()
                // The context extra is added only when present, while the card extra is put every
                // time.
                identityContext?.let {
                    intent.putExtra("arg_identity_context", it)
                }
                intent.putExtra(
                    "arg_identity_card",
                    cardData
                )
                onIntent.send(intent)
            }
            else -> LibraryFragment.onLoginClick(target as LibraryFragment)
        }
    }

}
