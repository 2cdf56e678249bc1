package router

import android.content.Context

/**
 * Where the password check opens its next screens from: the access check's host and the
 * passport and restore pages start from this [context].
 */
class AuthRouter(val context: Context)
