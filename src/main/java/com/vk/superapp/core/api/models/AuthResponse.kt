/*
 * Turns a JSON authorization reply into an AuthResponse whose properties, apart from extraHashes,
 * are read-only. The secondary constructor reads every key with the org.json opt getters, so a
 * missing key gives a default value (an empty string, 0 or false) instead of throwing. Nested
 * objects go through private extension helpers with nullable receivers, which return null when the
 * object is absent. Arrays become string lists, and the "view" string is mapped to an
 * ApiErrorViewType.
 */
package com.vk.superapp.core.api.models

import android.util.Log
import com.vk.api.sdk.exceptions.ApiErrorViewType
import com.vk.dto.common.id.UserId
import org.json.JSONArray
import org.json.JSONObject
import java.util.Locale

/**
 * Every property has a default, so AuthResponse() is valid and holds empty strings, zeros, empty
 * lists and null nested objects.
 */
class AuthResponse(
    val accessToken: String = "",
    val secret: String = "",
    val userId: UserId = UserId.DEFAULT,
    val expiresIn: Int = 0,
    val httpsRequired: Boolean = true,
    val trustedHash: String = "",
    val silentToken: String = "",
    val silentTokenUuid: String = "",
    val silentTokenTtl: Int = 0,
    val providedHashes: List<String> = emptyList(),
    val providedUuids: List<String> = emptyList(),
    val redirectUrl: String = "",
    val validationType: ValidationType = ValidationType.URL,
    val validationResendType: ValidationType = ValidationType.URL,
    val validationSid: String = "",
    val validationExternalId: String? = null,
    val phoneMask: String = "",
    val emailMask: String = "",
    val errorType: String = "",
    val email: String = "",
    val phone: String = "",
    val deviceName: String = "",
    val codeLength: Int = 0,
    val delay: Long = 0L,
    val error: String = "",
    val errorDescription: String = "",
    val info: ErrorInfo? = null,
    val optional: OptionalInfo? = null,
    val banInfo: BanInfo? = null,
    val restoreRequestId: Long = 0L,
    val restoreHash: String = "",
    val cantGetCodeOpenRestore: Boolean = false,
    val webviewAccessToken: String = "",
    val webviewRefreshToken: String = "",
    val webviewAccessTokenExpiresIn: Int = 0,
    val webviewRefreshTokenExpiresIn: Int = 0,
    val extendFields: List<SignUpField>? = null,
    val extendFieldsValues: SignUpIncompleteFieldsModel? = null,
    val sid: String? = null,
    val errorViewType: ApiErrorViewType? = null
) {
    // Neither constructor sets this, so it starts as null and stays null until a caller assigns a
    // list.
    var extraHashes: ArrayList<String>? = null
    // Only "https_required" needs a fallback of "1": a missing key gives true, and "0" gives
    // false. validationExternalId and sid pass a null fallback, so an absent key yields null
    // rather than "". A missing "view" gives "", which parseErrorViewType turns into null.
    constructor(jo: JSONObject) : this(
        accessToken = jo.optString("access_token"),
        secret = jo.optString("secret"),
        userId = UserId(jo.optLong("user_id")),
        expiresIn = jo.optInt("expires_in"),
        httpsRequired = jo.optString("https_required", "1") == "1",
        trustedHash = jo.optString("trusted_hash"),
        silentToken = jo.optString("silent_token"),
        silentTokenUuid = jo.optString("silent_token_uuid"),
        silentTokenTtl = jo.optInt("silent_token_ttl"),
        providedHashes = jo.optJSONArray("provided_hashes").parseStringList(),
        providedUuids = jo.optJSONArray("provided_uuids").parseStringList(),
        redirectUrl = jo.optString("redirect_uri"),
        validationType = ValidationType.parse(jo.optString("validation_type")),
        validationResendType = ValidationType.parse(jo.optString("validation_resend")),
        validationSid = jo.optString("validation_sid"),
        validationExternalId = jo.optString("validation_external_id", null),
        phoneMask = jo.optString("phone_mask"),
        emailMask = jo.optString("masked_email"),
        errorType = jo.optString("error_type"),
        email = jo.optString("email"),
        phone = jo.optString("phone"),
        deviceName = jo.optString("device_name"),
        codeLength = jo.optInt("code_length"),
        delay = jo.optLong("delay"),
        error = jo.optString("error"),
        errorDescription = jo.optString("error_description"),
        info = jo.optJSONObject("info").parseInfo(),
        optional = jo.optJSONObject("optional").parseOptional(),
        banInfo = jo.optJSONObject("ban_info")?.let { BanInfo.parse(it) },
        restoreRequestId = jo.optLong("restore_request_id"),
        restoreHash = jo.optString("restore_hash"),
        cantGetCodeOpenRestore = jo.optBoolean("cant_get_code_open_restore"),
        webviewAccessToken = jo.optString("webview_access_token"),
        webviewRefreshToken = jo.optString("webview_refresh_token"),
        webviewAccessTokenExpiresIn = jo.optInt("webview_access_token_expires_in"),
        webviewRefreshTokenExpiresIn = jo.optInt("webview_refresh_token_expires_in"),
        extendFields = SignUpField.parseList(jo.optJSONArray("extend_fields")),
        extendFieldsValues = jo.optJSONObject("extend_fields_values").parseFieldsModel(),
        sid = jo.optString("sid", null),
        errorViewType = jo.optString("view").parseErrorViewType()
    )

    // Built only by parseInfo from the "info" object. Some names differ from the JSON keys:
    // signUpFields comes from "extend_fields" and showAds comes from "ads".
    data class ErrorInfo(
        val accessToken: String,
        val sid: String?,
        val phone: String?,
        val instant: Boolean?,
        val status: Int,
        val signUpFields: List<SignUpField>?,
        val signUpIncompleteFieldsModel: SignUpIncompleteFieldsModel?,
        val memberName: String,
        val silentToken: String,
        val silentTokenUuid: String,
        val silentTokenTtl: Int,
        val firstName: String,
        val lastName: String,
        val photo50: String,
        val photo100: String,
        val photo200: String,
        val domains: List<String>,
        val domain: String,
        val username: String,
        val showAds: Boolean,
        val adsIsOn: Boolean
    )

    // Holds the three silent-token values read from the "optional" object.
    data class OptionalInfo(
        val silentToken: String,
        val silentTokenTtl: Int,
        val silentTokenUuid: String
    ) {
        // The string form is labelled "Optional".
        override fun toString(): String =
            "Optional(silentToken=$silentToken, silentTokenTtl=$silentTokenTtl, silentTokenUuid=$silentTokenUuid)"
    }
}

/**
 * A null array gives an empty list. Otherwise the list is sized to length() and keeps the array's
 * order.
 */
private fun JSONArray?.parseStringList(): List<String> {
    if (this == null) return emptyList()
    val list = ArrayList<String>(length())
    for (i in 0 until length()) {
        list.add(getString(i))
    }
    return list
}

/**
 * Returns null without calling SignUpIncompleteFieldsModel.parse when the object is absent.
 */
private fun JSONObject?.parseFieldsModel(): SignUpIncompleteFieldsModel? =
    this?.let { SignUpIncompleteFieldsModel.parse(it) }

/**
 * sid and phone are read without a null fallback, so a missing key gives "", not null, even though
 * their types are nullable. instant defaults to false.
 */
private fun JSONObject?.parseInfo(): AuthResponse.ErrorInfo? {
    if (this == null) return null
    // showAds and adsIsOn are true only when their key holds exactly 1. For example, "ads": 2,
    // "ads": 0 and a missing key all give false.
    return AuthResponse.ErrorInfo(
        accessToken = optString("access_token"),
        sid = optString("sid"),
        phone = optString("phone"),
        instant = optBoolean("instant"),
        status = optInt("status"),
        signUpFields = SignUpField.parseList(optJSONArray("extend_fields")),
        signUpIncompleteFieldsModel = optJSONObject("extend_fields_values").parseFieldsModel(),
        memberName = optString("member_name"),
        silentToken = optString("silent_token"),
        silentTokenUuid = optString("silent_token_uuid"),
        silentTokenTtl = optInt("silent_token_ttl"),
        firstName = optString("first_name"),
        lastName = optString("last_name"),
        photo50 = optString("photo50"),
        photo100 = optString("photo100"),
        photo200 = optString("photo200"),
        domains = optJSONArray("domains").parseStringList(),
        domain = optString("domain"),
        username = optString("username"),
        showAds = optInt("ads") == 1,
        adsIsOn = optInt("ads_on") == 1
    )
}

/**
 * A missing "optional" object gives null. An empty object gives an OptionalInfo with "" tokens and
 * a TTL of 0.
 */
private fun JSONObject?.parseOptional(): AuthResponse.OptionalInfo? {
    if (this == null) return null
    return AuthResponse.OptionalInfo(
        silentToken = optString("silent_token"),
        silentTokenTtl = optInt("silent_token_ttl"),
        silentTokenUuid = optString("silent_token_uuid")
    )
}

// Blank values give no view type; unknown ones fall back to CUSTOM.
private fun String?.parseErrorViewType(): ApiErrorViewType? {
    // The JSON constructor always passes a non-null string, at least "", so this check matters
    // only for other callers.
    if (this == null) return null
    if (isBlank()) {
        Log.d("VkApiErrorViewType", "Empty error view type")
        return null
    }
    // valueOf needs the exact constant name, so input such as "custom" is first upper-cased to
    // "CUSTOM". Locale.ROOT keeps the result the same on devices with locales such as Turkish.
    return try {
        ApiErrorViewType.valueOf(uppercase(Locale.ROOT))
    } catch (e: IllegalArgumentException) {
        Log.e("VkApiErrorViewType", "Unknown error view type: $this", e)
        ApiErrorViewType.CUSTOM
    }
}
