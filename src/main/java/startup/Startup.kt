package startup

import android.app.Activity

/**
 * Start-up hook of the root activity, run once from onCreate after its content is set. This build
 * has no further start-up work.
 */
fun Activity.runStartup() {}
