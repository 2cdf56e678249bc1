/*
 * Starts the passport flow from a password check screen. A passport token is read from the auth
 * model; if present, the library's auth activity is launched with passport routing data, and
 * otherwise a long toast reports a user-data error.
 */
package com.vk.auth.ui.checkaccess

import android.content.Intent
import android.view.View
import android.widget.Toast
import com.vk.auth.internal.AuthLibBridge
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.auth.validation.VkPassportRouterInfo
import games.my.cloud.tv.R
import app.bridge2.AuthBridge
import superapp.AuthDataReader

internal class PassportClickListener(
    private val fragment: BasePasswordCheckFragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val presenter = fragment.presenter
        val passportToken = AuthDataReader.read(AuthBridge.authModel()).passportToken
        // Without a token there is nothing to route, so the click ends after the toast.
        if (passportToken == null) {
            val context = presenter.context
            Toast.makeText(
                context,
                context.getString(R.string.vk_login_confirmation_user_data_error),
                Toast.LENGTH_LONG
            ).show()
            return
        }
        // The token is wrapped with a null second argument and default meta info, and travels to
        // the activity under the "passportData" extra.
        val intent = VkPassportRouterInfo(
            passportToken,
            null,
            VkAuthMetaInfo.DEFAULT
        )

        val context = presenter.router.context
        val activityIntent = Intent(context, AuthLibBridge.authActivityClass())
        activityIntent.putExtra("passportData", intent)
        activityIntent.putExtra("closeOnEmptyBackStack", true)
        context.startActivity(activityIntent)
    }
}
