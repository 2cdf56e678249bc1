/*
 * Lists each app that opens http links once, marking the system's default pick and any with a
 * custom-tabs service.
 */
package browsers

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

/** Finds the installed browsers: the apps that open http links. */
object BrowserScanner {

    private const val CUSTOM_TABS_SERVICE = "android.support.customtabs.action.CustomTabsService"

    fun getAll(context: Context): List<BrowserInfo> {
        val pm = context.packageManager
        val view = Intent(Intent.ACTION_VIEW, Uri.parse("http://"))
        // Null when nothing resolves, in which case no entry is marked default.
        val defaultPackage = pm.resolveActivity(view, PackageManager.MATCH_DEFAULT_ONLY)?.activityInfo?.packageName
        // An app with several matching activities would show up more than once without distinct.
        return pm.queryIntentActivities(view, PackageManager.MATCH_ALL)
            .map { it.activityInfo.packageName }
            .distinct()
            .map { pkg ->
                val tabs = Intent(CUSTOM_TABS_SERVICE).setPackage(pkg)
                BrowserInfo(pkg, pkg == defaultPackage, pm.resolveService(tabs, 0) != null)
            }
    }
}
