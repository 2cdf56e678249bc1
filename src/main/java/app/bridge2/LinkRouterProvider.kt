package app.bridge2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens links for the SDK's screens: [open] picks where a link belongs, [openInBrowser] hands it to
 * an installed browser. By default both give the link to the system as a VIEW intent.
 */
interface LinkRouterProvider {

    fun open(context: Context, uri: Uri) = openInBrowser(context, uri)

    fun openInBrowser(context: Context, uri: Uri) {
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // A context that is no activity can only start one in a new task.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
