package permissions

import androidx.appcompat.app.AppCompatActivity

/**
 * The requester for AppCompat activities.
 */
class AppCompatPermissionRequester(activity: AppCompatActivity) : ActivityPermissionRequester(activity)
