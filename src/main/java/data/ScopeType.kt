package data

import android.content.Context
import games.my.cloud.tv.R

/** Whose access a scopes sheet asks for: the type of the server's scope list (apps.getScopes) and the sheet's title. */
sealed class ScopeType(val type: String) {
    abstract fun title(context: Context): String
}

/** The user's own access, asked by the app of [appTitle]. */
class AppScopeType(val appTitle: String) : ScopeType("oauth") {
    override fun title(context: Context) = context.getString(R.string.vk_apps_scopes_app_title, appTitle)
}

/** Access to the community [groupName]. */
class GroupScopeType(var groupName: String) : ScopeType("group") {
    override fun title(context: Context) = context.getString(R.string.vk_apps_scopes_group_title, groupName)
}
