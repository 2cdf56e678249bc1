package superapp

import app.api.GetDevicePermissionsRequest
import app.ui.util.ServiceLocator
import com.vk.superapp.api.internal.ApiMethodRequest
import com.vk.superapp.api.internal.SetDevicePermissionsRequest
import superapp.api.dto.AppPermissions
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import com.vk.superapp.api.internal.requests.account.GetEmailRequest
import com.vk.superapp.api.internal.requests.account.GetGroupInfoRequest
import com.vk.superapp.api.internal.requests.account.IsGroupMemberRequest
import com.vk.superapp.api.internal.requests.account.JoinGroupRequest
import com.vk.superapp.api.internal.requests.account.GetPhoneNumberRequest
import com.vk.superapp.api.internal.requests.account.JsonApiRequest
import profile.GetProfileShortInfoRequest
import profile.ProfileResponse

/**
 * The SDK's API, one group of methods per API section, as ServiceLocator.api() and [get] hand it out.
 * Each method builds the request; the caller runs it (toObservable).
 */
class SuperappApi {

    val apps = Apps()

    /** The pixel hits of a mini app's page. */
    val pixel = com.vk.superapp.api.contract.PixelRequests()

    /** The name checks of sign-up (utils.*). */
    val utils = com.vk.superapp.api.contract.UtilsRequests()

    /** The user's identity cards (identity.*). */
    val identityApi = com.vk.superapp.api.contract.IdentityRequests()

    /** The mini-app methods. */
    class Apps {
        /** The device permissions (geo_data, phone_number, email, microphone) the user gave the app, and its scopes. */
        @Suppress("UNCHECKED_CAST")
        fun getPermissions(appId: Long): ApiMethodRequest<AppPermissions> =
            GetDevicePermissionsRequest(appId) as ApiMethodRequest<AppPermissions>

        /** The app's signature of the page's payload (with its time stamp). */
        fun getAppSecretHash(appId: Long, payload: String): Single<com.vk.superapp.api.dto.app.AppsSecretHash> =
            api.apps.GetAppSecretHash(appId, payload).toObservable(null).singleOrError()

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

        /** The user's e-mail for the page's request [requestId], signed for the page. */
        fun getEmail(requestId: Long): Observable<GetEmailRequest.Result> =
            ApiMethodRequest.asObservable(GetEmailRequest(requestId)).map { it as GetEmailRequest.Result }

        /** The user's phone number for the page's request [requestId], with the signed user id. */
        fun getPhoneNumber(requestId: Long): Observable<GetPhoneNumberRequest.Result> =
            ApiMethodRequest.asObservable(GetPhoneNumberRequest(requestId)).map { it as GetPhoneNumberRequest.Result }

        /** The second step of an access check: the code sent (and the password); answers the access token. */
        fun checkAccess(code: String?, password: String? = null): io.reactivex.rxjava3.core.Observable<auth.vk.CheckAccessResponse> =
            ApiMethodRequest.asObservable(CheckAccessRequest(code, password)).map { it as auth.vk.CheckAccessResponse }

        /** The password of the signed-in account, for the access check [sid]. */
        internal fun checkPassword(password: String, sid: String?): Single<Boolean> =
            ApiMethodRequest.asObservable(CheckPasswordRequest(password, sid)).map { it as Boolean }.singleOrError()

        /** Starts an access check for the token; with a factor (an SMS code) that factor is sent. */
        internal fun initPasswordCheck(satToken: String?, factor: com.vk.superapp.api.dto.auth.InitPasswordCheckAccessFactor?): io.reactivex.rxjava3.core.Observable<com.vk.superapp.api.dto.auth.InitPasswordCheckResponse> =
            ApiMethodRequest.asObservable(InitPasswordCheckRequest(satToken, factor?.code)).map { it as com.vk.superapp.api.dto.auth.InitPasswordCheckResponse }
    }

    val auth = Auth()

    /** The sign-in methods. */
    class Auth {
        /** The user's credentials for the app [appId] (the request sends the sign-in stat params too). */
        @Suppress("UNCHECKED_CAST")
        fun getCredentialsForApp(appId: Long): Single<List<auth.vk.VkAuthAppCredentials>> =
            ApiMethodRequest.asObservable(app.api.auth.GetCredentialsForAppRequest(appId)).map { it as List<auth.vk.VkAuthAppCredentials> }.singleOrError()

        /** What a typed login needs next (password, code check, sign-up), and the check's sid. */
        fun validateAccount(login: String, fromSmartLock: Boolean): Observable<com.vk.superapp.api.dto.auth.VkAuthValidateAccountResponse> =
            ApiMethodRequest.asObservable(app.api.auth.ValidateAccountRequest(login, fromSmartLock)).map { it as com.vk.superapp.api.dto.auth.VkAuthValidateAccountResponse }

        /** The phone validation of [phone] asked again for a skip: OK once the server takes it. */
        fun validatePhone(phone: String): Single<com.vk.superapp.api.internal.requests.app.ConfirmResult> =
            validatePhone(commands.ValidatePhoneCommand(null, phone, false, false, false, false, false, false))
                .map { com.vk.superapp.api.internal.requests.app.ConfirmResult.OK }.singleOrError()

        /** Sends a confirmation code to the phone (or to the phone of the sign-in sid). */
        fun validatePhone(command: commands.ValidatePhoneCommand): io.reactivex.rxjava3.core.Observable<com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult> =
            androidx.compose.foundation.text.m_2.r(command, com.vk.superapp.api.core.SuperappApiCore.manager(), null, 30)

        /** A token that signs the signed-in user in again later without a password. */
        fun getExchangeToken(): Single<String> =
            JsonApiRequest("auth.getExchangeToken").toObservable(null)
                .map { it.getJSONObject("response").getString("token") }.singleOrError()

        /** What the server tells of each exchange token: its user and the user's hash. */
        fun getExchangeTokenInfo(exchangeTokens: List<String>): Single<List<com.vk.api.generated.auth.dto.AuthExchangeTokenInfoDto>> =
            JsonApiRequest("auth.getExchangeTokenInfo").apply { putString("exchange_tokens", exchangeTokens.joinToString(",")) }
                .toObservable(null).map { json ->
                    val list = json.getJSONArray("response")
                    (0 until list.length()).map { com.vk.api.generated.auth.dto.AuthExchangeTokenInfoDto.parse(list.getJSONObject(it)) }
                }.singleOrError()

        /** Checks the super app token: the sign-in sid and whether the password is needed next. */
        fun validateSuperappToken(token: String): Single<auth.vk.VkAuthValidateSuperappTokenResponse> =
            JsonApiRequest("auth.validateSuperappToken").apply { putString("super_app_token", token) }.toObservable(null)
                .map { json ->
                    val response = json.getJSONObject("response")
                    auth.vk.VkAuthValidateSuperappTokenResponse(response.getString("sid"), response.optBoolean("need_password"))
                }.singleOrError()
    }

    val groups = Groups()

    /** The community methods. */
    class Groups {
        /** The community and the user's membership in it. */
        fun getGroupInfo(groupId: Long): Observable<com.vk.superapp.api.dto.group.WebGroupShortInfo> =
            GetGroupInfoRequest(groupId).toObservable(null)

        fun getGroup(groupId: Long): Observable<com.vk.superapp.api.dto.group.WebGroup> =
            GetGroupInfoRequest(groupId).toObservable(null).map { it.group }

        fun isMember(groupId: Long, userId: com.vk.dto.common.id.UserId): Observable<Boolean> =
            IsGroupMemberRequest(groupId, userId.value).toObservable(null)

        fun join(groupId: Long): Observable<Boolean> = JoinGroupRequest(groupId).toObservable(null)

        fun leave(groupId: Long): Observable<Boolean> =
            com.vk.superapp.api.internal.requests.account.LeaveGroupRequest(groupId).toObservable(null)
    }

    val users = Users()

    /** The user methods. */
    class Users {
        /** The user [userId] (0: the signed-in one) with the fields a page may read, as {"response": [user]}. */
        fun getUser(userId: Long): Observable<org.json.JSONObject> =
            JsonApiRequest("users.get").apply {
                if (userId != 0L) putLong(userId, "user_ids")
                putString("fields", "photo_100,photo_200,sex,bdate,bdate_visibility,city,country,timezone")
            }.toObservable(null)
    }

    companion object {
        @JvmStatic
        fun get(): SuperappApi = ServiceLocator.api()
    }
}
