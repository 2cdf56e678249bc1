/*
 * Describes the screens that check a phone number through libverify, in three variants: sign-up,
 * password-less login, and login with an existing auth state. Each variant carries a phone, a
 * session sid and an optional externalId, and builds its CheckPresenterInfo from its own data when
 * it is constructed. Factory turns a phone validation response into the sign-up or password-less
 * variant. Each variant writes itself with serializeTo and is rebuilt by its CREATOR, which must
 * read fields in exactly the order they were written.
 */
package com.vk.auth.screendata

import android.content.Context
import com.vk.auth.utils.VkPhoneFormatUtils
import com.vk.auth.verification.base.CheckPresenterInfo
import com.vk.core.serialize.Serializer
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult
import com.vk.superapp.api.states.VkAuthState

/**
 * The constructor fields back the open getters, and a subclass property that overrides phone, sid
 * or externalId takes precedence over them. SignUp and PasswordLessAuth do not override phone, so
 * it resolves to the login of their Phone data.
 */
sealed class LibverifyScreenData(
    private val phoneField: String,
    private val sidField: String,
    private val externalIdField: String?,
    val presenterInfo: CheckPresenterInfo
) : Serializer.StreamParcelableAdapter() {

    open val phone: String get() = phoneField
    open val sid: String get() = sidField
    open val externalId: String? get() = externalIdField

    /**
     * The base layout is phone, sid, externalId. Only Auth reuses it through super; SignUp and
     * PasswordLessAuth replace it entirely.
     */
    override fun serializeTo(s: Serializer) {
        s.writeString(phone)
        s.writeString(sid)
        s.writeString(externalId)
    }

    /**
     * Phone data passes its phone number as login, so phone here equals
     * phoneVerificationScreenData.phone.
     */
    data class SignUp(
        val phoneVerificationScreenData: VerificationScreenData.Phone,
        override val sid: String,
        override val externalId: String?
    ) : LibverifyScreenData(
        phoneVerificationScreenData.login,
        sid,
        externalId,
        CheckPresenterInfo.SignUp(phoneVerificationScreenData)
    ) {

        companion object {
            @JvmField
            val CREATOR = object : Serializer.StreamCreator<SignUp>() {
                override fun createFromSerializer(s: Serializer): SignUp {
                    // Reads in write order: nested Phone data, then sid, then externalId. A null
                    // Phone or sid in the stream makes the !! throw, while a null externalId is
                    // kept.
                    return SignUp(
                        phoneVerificationScreenData = s.readStreamParcelable(VerificationScreenData.Phone::class.java.classLoader)!!,
                        sid = s.readString()!!,
                        externalId = s.readString()
                    )
                }

                override fun newArray(size: Int): Array<SignUp?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Writes the whole Phone data rather than just its login, so the reader gets back the
         * masked phone and flags that CheckPresenterInfo is built from.
         */
        override fun serializeTo(s: Serializer) {
            s.writeStreamParcelable(phoneVerificationScreenData)
            s.writeString(sid)
            s.writeString(externalId)
        }
    }

    data class PasswordLessAuth(
        val phoneVerificationScreenData: VerificationScreenData.Phone,
        override val sid: String,
        override val externalId: String?
    ) : LibverifyScreenData(
        phoneVerificationScreenData.login,
        sid,
        externalId,
        CheckPresenterInfo.PasswordLessAuth(phoneVerificationScreenData)
    ) {

        companion object {
            @JvmField
            val CREATOR = object : Serializer.StreamCreator<PasswordLessAuth>() {
                override fun createFromSerializer(s: Serializer): PasswordLessAuth {
                    return PasswordLessAuth(
                        phoneVerificationScreenData = s.readStreamParcelable(VerificationScreenData.Phone::class.java.classLoader)!!,
                        sid = s.readString()!!,
                        externalId = s.readString()
                    )
                }

                override fun newArray(size: Int): Array<PasswordLessAuth?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Same layout as SignUp, so the write order here and the read order in CREATOR must stay
         * in step.
         */
        override fun serializeTo(s: Serializer) {
            s.writeStreamParcelable(phoneVerificationScreenData)
            s.writeString(sid)
            s.writeString(externalId)
        }
    }

    /**
     * Unlike the other variants, Auth keeps a formatted phoneMask and an auth state instead of
     * Phone data, and Factory never creates it.
     */
    data class Auth(
        override val phone: String,
        override val sid: String,
        override val externalId: String?,
        val authState: VkAuthState,
        val phoneMask: String
    ) : LibverifyScreenData(phone, sid, externalId, CheckPresenterInfo.Auth(authState)) {

        companion object {
            @JvmField
            val CREATOR = object : Serializer.StreamCreator<Auth>() {
                override fun createFromSerializer(s: Serializer): Auth {
                    // Five fields in the order serializeTo writes them: the three base strings
                    // written by super, then authState, then phoneMask.
                    return Auth(
                        phone = s.readString()!!,
                        sid = s.readString()!!,
                        externalId = s.readString(),
                        authState = s.readStreamParcelable(VkAuthState::class.java.classLoader)!!,
                        phoneMask = s.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<Auth?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun serializeTo(s: Serializer) {
            super.serializeTo(s)
            s.writeStreamParcelable(authState)
            s.writeString(phoneMask)
        }
    }

    object Factory {

        // Returns null when the validation response does not allow libverify.
        fun createInstance(
            context: Context,
            phone: String,
            response: VkAuthValidatePhoneResult,
            isPasswordless: Boolean,
            isSignUp: Boolean,
            isFromSignUp: Boolean
        ): LibverifyScreenData? {
            // Example: with isLibverifySupport true and isPasswordless true the result is
            // PasswordLessAuth. With isPasswordless false it is SignUp even when isSignUp is
            // false, because isSignUp only ends up in the Phone data flags.
            return if (response.isLibverifySupport) {
                val phoneMask = VkPhoneFormatUtils.formatPhone(context, phone)
                // validatePhoneResult is left null, so this Phone data carries no validation
                // result; its sid is the same response sid passed to the variant.
                val phoneVerificationScreenData = VerificationScreenData.Phone(
                    phone = phone,
                    maskedPhoneField = phoneMask,
                    sid = response.sid,
                    validatePhoneResult = null,
                    passwordlessField = isPasswordless,
                    signUpField = isSignUp,
                    isFromSignUpField = isFromSignUp
                )
                val sid = response.sid
                val externalId = response.externalId
                if (isPasswordless) {
                    PasswordLessAuth(phoneVerificationScreenData, sid, externalId)
                } else {
                    SignUp(phoneVerificationScreenData, sid, externalId)
                }
            } else {
                null
            }
        }
    }
}
