package permissions

import android.app.Activity
import androidx.core.app.ActivityCompat

/**
 * Asks the system for permissions on behalf of an activity; the result comes back to its
 * onRequestPermissionsResult.
 */
open class ActivityPermissionRequester(protected val activity: Activity) {
    open fun requestPermissions(requestCode: Int, vararg permissions: String) {
        ActivityCompat.requestPermissions(activity, arrayOf(*permissions), requestCode)
    }
}
