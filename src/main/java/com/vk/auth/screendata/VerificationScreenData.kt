/*
 * Describes what a verification code screen needs: the login being checked, the masked phone or
 * email shown to the user, a session sid, and flags for password-less, sign-up and whether the
 * flow came from sign-up. The Email, Phone and Login variants differ in which of these they fill
 * and which they write to the stream. Each CREATOR reads the fields back in the order its
 * serializeTo writes them. sid and validatePhoneResult are mutable, so a serialized copy holds
 * their values at write time.
 */
package com.vk.auth.screendata

import com.vk.core.serialize.Serializer
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult

sealed class VerificationScreenData(
    val login: String,
    val maskedPhone: String,
    var sid: String?,
    val isLoginVerified: Boolean = false,
    var validatePhoneResult: VkAuthValidatePhoneResult? = null,
    val isPasswordless: Boolean = false,
    val isSignUp: Boolean = false,
    val isFromSignUp: Boolean = false
) : Serializer.StreamParcelableAdapter() {

    /**
     * Only the Phone variant returns a number; Email and Login return null.
     */
    abstract val phone: String?

    class Email(
        login: String,
        maskedEmail: String,
        sidField: String?
    ) : VerificationScreenData(login, maskedEmail, sidField) {

        override val phone: String? get() = null

        companion object {
            @JvmField
            val CREATOR = object : Serializer.StreamCreator<Email>() {
                override fun createFromSerializer(s: Serializer): Email {
                    return Email(
                        login = s.readString()!!,
                        maskedEmail = s.readString()!!,
                        sidField = s.readString()
                    )
                }

                override fun newArray(size: Int): Array<Email?> {
                    return arrayOfNulls(size)
                }
            }
        }

        // Writes only login, the masked email held in maskedPhone, and sid, which may be null. All
        // flags keep their default of false after reading back.
        override fun serializeTo(s: Serializer) {
            s.writeString(login)
            s.writeString(maskedPhone)
            s.writeString(sid)
        }
    }

    class Phone(
        override val phone: String,
        maskedPhoneField: String,
        sid: String,
        isLoginVerifiedField: Boolean = false,
        validatePhoneResult: VkAuthValidatePhoneResult? = null,
        passwordlessField: Boolean = false,
        signUpField: Boolean = false,
        isFromSignUpField: Boolean = false
    ) : VerificationScreenData(
        phone,
        maskedPhoneField,
        sid,
        isLoginVerifiedField,
        validatePhoneResult,
        passwordlessField,
        signUpField,
        isFromSignUpField
    ) {

        companion object {
            @JvmField
            val CREATOR = object : Serializer.StreamCreator<Phone>() {
                override fun createFromSerializer(s: Serializer): Phone {
                    // Strings are read with !!, so sid must be non-null when written even though
                    // the base property allows null. The four booleans come back in write order.
                    return Phone(
                        phone = s.readString()!!,
                        maskedPhoneField = s.readString()!!,
                        sid = s.readString()!!,
                        isLoginVerifiedField = s.readBoolean(),
                        validatePhoneResult = s.readStreamParcelable(VkAuthValidatePhoneResult::class.java.classLoader),
                        passwordlessField = s.readBoolean(),
                        signUpField = s.readBoolean(),
                        isFromSignUpField = s.readBoolean()
                    )
                }

                override fun newArray(size: Int): Array<Phone?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun serializeTo(s: Serializer) {
            // login is written first because Phone passed its phone as login, so the reader
            // restores it into phone.
            s.writeString(login)
            s.writeString(maskedPhone)
            s.writeString(sid)
            // Each flag takes one byte, 1 for true and 0 for false. The sequence isLoginVerified,
            // validatePhoneResult, isPasswordless, isSignUp, isFromSignUp must match the reader
            // above.
            s.writeByte((if (isLoginVerified) 1 else 0).toByte())
            s.writeStreamParcelable(validatePhoneResult)
            s.writeByte((if (isPasswordless) 1 else 0).toByte())
            s.writeByte((if (isSignUp) 1 else 0).toByte())
            s.writeByte((if (isFromSignUp) 1 else 0).toByte())
        }
    }

    class Login(
        loginField: String,
        maskedPhoneField: String,
        sid: String,
        isPasswordless: Boolean,
        isSignUp: Boolean
    ) : VerificationScreenData(loginField, maskedPhoneField, sid, isPasswordless = isPasswordless, isSignUp = isSignUp) {

        override val phone: String? get() = null

        companion object {
            @JvmField
            val CREATOR = object : Serializer.StreamCreator<Login>() {
                override fun createFromSerializer(s: Serializer): Login {
                    return Login(
                        loginField = s.readString()!!,
                        maskedPhoneField = s.readString()!!,
                        sid = s.readString()!!,
                        isPasswordless = s.readBoolean(),
                        isSignUp = s.readBoolean()
                    )
                }

                override fun newArray(size: Int): Array<Login?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Only the password-less and sign-up flags are stored. After a round trip, isLoginVerified
         * and isFromSignUp stay false and validatePhoneResult stays null.
         */
        override fun serializeTo(s: Serializer) {
            s.writeString(login)
            s.writeString(maskedPhone)
            s.writeString(sid)
            s.writeByte((if (isPasswordless) 1 else 0).toByte())
            s.writeByte((if (isSignUp) 1 else 0).toByte())
        }
    }
}
