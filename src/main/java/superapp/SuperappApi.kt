package superapp

import app.api.GetDevicePermissionsRequest
import app.ui.util.ServiceLocator
import com.vk.superapp.api.internal.ApiMethodRequest
import com.vk.superapp.api.internal.SetDevicePermissionsRequest
import superapp.api.dto.AppPermissions
import io.reactivex.rxjava3.core.Single
import profile.GetProfileShortInfoRequest
import profile.ProfileResponse

/**
 * The SDK's API, one group of methods per API section, as ServiceLocator.api() and [get] hand it out.
 * Each method builds the request; the caller runs it (toObservable).
 */
class SuperappApi {

    val apps = Apps()

    /** The mini-app methods. */
    class Apps {
        /** The device permissions (geo_data, phone_number, email, microphone) the user gave the app, and its scopes. */
        @Suppress("UNCHECKED_CAST")
        fun getPermissions(appId: Long): ApiMethodRequest<AppPermissions> =
            GetDevicePermissionsRequest(appId) as ApiMethodRequest<AppPermissions>

        /** Grants the app one device permission; answers true once the server has it. */
        fun request(appId: Long, permission: String): ApiMethodRequest<*> =
            SetDevicePermissionsRequest().apply {
                putLong(appId, "app_id")
                putString("permission", permission)
            }
    }

    val account = Account()

    /** The account methods. */
    class Account {
        /** The signed-in user's short profile. */
        fun getProfileShortInfo(superappToken: String? = null): Single<ProfileResponse> =
            ApiMethodRequest.asObservable(GetProfileShortInfoRequest(superappToken)).map { it as ProfileResponse }.singleOrError()
    }

    companion object {
        @JvmStatic
        fun get(): SuperappApi = ServiceLocator.api()
    }
}
