package sdk

import app.ui.util.ServiceLocator
import session.PermissionConfig
import superapp.SuperappApi

/** The signed-in session the SDK's API calls are made with. */
object AuthManager {
    @Suppress("UNUSED_PARAMETER")
    fun getAuth(api: SuperappApi): PermissionConfig = ServiceLocator.auth().getAuth()
}
