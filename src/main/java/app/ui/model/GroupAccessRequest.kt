/*
 * Implements j_2 for a group: j formats the group access title around groupNameForTitle, and k
 * returns "group".
 */
package app.ui.model

import android.content.Context
import androidx.work.j_2
import games.my.cloud.tv.R

class GroupAccessRequest(var groupNameForTitle: String) : j_2() {

  override fun j(context: Context): String =
    context.getString(R.string.vk_apps_app_request_group_access_title, groupNameForTitle)

  override fun k(): String = "group"

}
