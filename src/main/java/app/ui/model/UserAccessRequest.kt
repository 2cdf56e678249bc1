/*
 * Implements j_2 for a user: j formats the access title around appNameForTitle, and k returns
 * "user".
 */
package app.ui.model

import android.content.Context
import androidx.work.j_2
import games.my.cloud.tv.R

class UserAccessRequest(val appNameForTitle: String) : j_2() {

  override fun j(context: Context): String =
    context.getString(R.string.vk_apps_request_access_title, appNameForTitle)

  override fun k(): String = "user"

}
