/*
 * Holds the server's answer to an auth confirmation step and builds it from JSON. Parser.fromJson
 * reads each key from one JSONObject and fills in defaults where keys are missing. It maps the
 * integer hide_password to PasswordScreen and the next_step string to NextStep. Nested parts go to
 * VkAuthProfileInfo and to the SignUpField and SignUpIncompleteFieldsModel parsers. equals and
 * hashCode both use all ten constructor fields.
 */
package com.vk.superapp.api.dto.auth

import com.vk.superapp.core.api.models.SignUpField
import com.vk.superapp.core.api.models.SignUpIncompleteFieldsModel
import com.vk.superapp.core.api.models.SignUpParams
import org.json.JSONObject

class VkAuthConfirmResponse(
    val sid: String,
    val profile: VkAuthProfileInfo?,
    val passwordScreen: PasswordScreen,
    val signUpFields: List<SignUpField>,
    val restrictedSubject: String,
    val hash: String?,
    val signUpParams: SignUpParams,
    val canSkipPassword: Boolean,
    val signUpIncompleteFieldsModel: SignUpIncompleteFieldsModel?,
    val nextStep: NextStep?,
) {

    /**
     * Compares all ten constructor fields in declaration order and returns at the first
     * difference; hashCode below must keep using the same set of fields so that equal responses
     * hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VkAuthConfirmResponse) return false
        if (sid != other.sid) return false
        if (profile != other.profile) return false
        if (passwordScreen != other.passwordScreen) return false
        if (signUpFields != other.signUpFields) return false
        if (restrictedSubject != other.restrictedSubject) return false
        if (hash != other.hash) return false
        if (signUpParams != other.signUpParams) return false
        if (canSkipPassword != other.canSkipPassword) return false
        if (signUpIncompleteFieldsModel != other.signUpIncompleteFieldsModel) return false
        if (nextStep != other.nextStep) return false

        return true
    }

    /**
     * Folds each field into the running total with the 31 multiplier; nullable fields add 0 when
     * null, and canSkipPassword adds 1 or 0.
     */
    override fun hashCode(): Int {
        var result = sid.hashCode()
        result = 31 * result + (profile?.hashCode() ?: 0)
        result = 31 * result + passwordScreen.hashCode()
        result = 31 * result + signUpFields.hashCode()
        result = 31 * result + restrictedSubject.hashCode()
        result = 31 * result + (hash?.hashCode() ?: 0)
        result = 31 * result + signUpParams.hashCode()
        result = 31 * result + (if (canSkipPassword) 1 else 0)
        result = 31 * result + (signUpIncompleteFieldsModel?.hashCode() ?: 0)
        result = 31 * result + (nextStep?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "VkAuthConfirmResponse(sid=$sid, profile=$profile, passwordScreenLogic=$passwordScreen, signUpFields=$signUpFields, restrictedSubject=$restrictedSubject, hash=$hash, signUpParams=$signUpParams, canSkipPassword=$canSkipPassword, signUpIncompleteFieldsModel=$signUpIncompleteFieldsModel, nextStep=$nextStep)"

    /**
     * The value is the integer the parser matches against hide_password.
     */
    enum class PasswordScreen(val value: Int) {
        SHOW(0),
        HIDE(1),
        SKIP(2),
    }

    /**
     * The value is the string the parser matches against next_step.
     */
    enum class NextStep(val value: String) {
        AUTH("auth"),
        REGISTRATION("registration"),
        SHOW_WITH_PASSWORD("show_with_password"),
        SHOW_WITHOUT_PASSWORD("show_without_password"),
    }

    object Parser {

        /**
         * Builds a response from one JSON object; defaultSid is used only when the object has no
         * sid key.
         */
        @JvmStatic
        fun fromJson(defaultSid: String, json: JSONObject): VkAuthConfirmResponse {
            val sid = json.optString("sid", defaultSid)

            // profile stays null unless the key holds an object. Inside it, first_name is read
            // with getString and throws JSONException when missing, the other strings default to
            // empty, the booleans default to false, and avatar defaults to null.
            val profile = json.optJSONObject("profile")?.let {
                VkAuthProfileInfo(
                    firstName = it.getString("first_name"),
                    lastName = it.optString("last_name"),
                    has2FA = it.optBoolean("has_2fa"),
                    avatar = it.optString("photo_200", null),
                    phone = it.optString("phone"),
                    canUnbindPhone = it.optBoolean("can_unbind_phone"),
                    hasPassword = it.optBoolean("has_password")
                )
            }

            // An absent hide_password reads as 0 and maps to SHOW, and 2 maps to SKIP; any value
            // outside 0..2, say 5, throws IllegalArgumentException.
            val hidePassword = json.optInt("hide_password", 0)
            val passwordScreen = PasswordScreen.values().find { hidePassword == it.value }
                ?: throw IllegalArgumentException("Unknown value for hide_password field")
            val signUpFields = json.optJSONArray("signup_fields")
            val restrictedSubject = json.optString("signup_restricted_subject")
            // Minimum password length falls back to 8 when absent
            val signUpParams = SignUpParams(
                json.optJSONObject("signup_params")?.optInt("password_min_length", 8) ?: 8
            )
            val canSkipPassword = json.optBoolean("can_skip_password")
            val signUpIncompleteFieldsModel =
                SignUpIncompleteFieldsModel.Parser.fromJson(json.optJSONObject("signup_fields_values"))
            // An absent next_step reads as an empty string, matches no NextStep value and leaves
            // nextStep null; unknown strings also give null instead of throwing.
            val nextStep = json.optString("next_step")
                .let { lastStepValue -> NextStep.values().find { lastStepValue == it.value } }

            // signup_fields may be null here, and orEmpty turns a null parser result into an empty
            // list; hash is null when the key is absent.
            return VkAuthConfirmResponse(
                sid = sid,
                profile = profile,
                passwordScreen = passwordScreen,
                signUpFields = SignUpField.Parser.fromJson(signUpFields).orEmpty(),
                restrictedSubject = restrictedSubject,
                hash = json.optString("hash", null),
                signUpParams = signUpParams,
                canSkipPassword = canSkipPassword,
                signUpIncompleteFieldsModel = signUpIncompleteFieldsModel,
                nextStep = nextStep,
            )
        }
    }
}
