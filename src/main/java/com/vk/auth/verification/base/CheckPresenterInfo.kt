/*
 * Describes which verification flow a check presenter runs in, as one of four variants. Auth holds
 * an auth state, PasswordLessAuth and SignUp hold verification screen data, and Validation holds
 * login details. Each variant writes its fields to a Serializer in serializeTo. Its companion
 * CREATOR reads them back in the same order to rebuild it.
 */
package com.vk.auth.verification.base

import androidx.compose.foundation.text.ParcelableReader
import com.vk.auth.screendata.VerificationScreenData
import com.vk.core.serialize.Serializer
import com.vk.superapp.api.states.VkAuthState

abstract class CheckPresenterInfo : Serializer.StreamParcelableAdapter() {

    class Auth(val authState: VkAuthState) : CheckPresenterInfo() {
        override fun serializeTo(s: Serializer) {
            s.writeStreamParcelable(authState)
        }

        companion object CREATOR : Serializer.Creator<Auth> {
            override fun createFromSerializer(s: Serializer): Auth {
                // Reads back the value written by writeStreamParcelable in serializeTo; the cast
                // requires that the stream holds a VkAuthState at this point.
                return Auth(ParcelableReader.read(VkAuthState::class.java, s) as VkAuthState)
            }

            override fun newArray(size: Int): Array<Auth?> {
                return arrayOfNulls(size)
            }
        }
    }

    class PasswordLessAuth(val verificationData: VerificationScreenData) : CheckPresenterInfo() {
        override fun serializeTo(s: Serializer) {
            s.writeStreamParcelable(verificationData)
        }

        companion object CREATOR : Serializer.Creator<PasswordLessAuth> {
            override fun createFromSerializer(s: Serializer): PasswordLessAuth {
                // Rebuilds the variant from the single parcelable written in serializeTo; SignUp
                // reads its data the same way.
                return PasswordLessAuth(ParcelableReader.read(VerificationScreenData::class.java, s) as VerificationScreenData)
            }

            override fun newArray(size: Int): Array<PasswordLessAuth?> {
                return arrayOfNulls(size)
            }
        }
    }

    class SignUp(val verificationData: VerificationScreenData) : CheckPresenterInfo() {
        override fun serializeTo(s: Serializer) {
            s.writeStreamParcelable(verificationData)
        }

        companion object CREATOR : Serializer.Creator<SignUp> {
            override fun createFromSerializer(s: Serializer): SignUp {
                return SignUp(ParcelableReader.read(VerificationScreenData::class.java, s) as VerificationScreenData)
            }

            override fun newArray(size: Int): Array<SignUp?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * password and saveCredentials have defaults, so a caller can pass only login and
     * loginAvailable.
     */
    class Validation(
        val login: String?,
        val password: String? = null,
        val loginAvailable: Boolean,
        val saveCredentials: Boolean = false
    ) : CheckPresenterInfo() {
        override fun serializeTo(s: Serializer) {
            s.writeString(login)
            // Booleans are stored as one byte, 1 for true and 0 for false. loginAvailable is
            // written second, before password, which differs from the constructor order.
            s.writeByte(if (loginAvailable) 1 else 0)
            s.writeString(password)
            s.writeByte(if (saveCredentials) 1 else 0)
        }

        companion object CREATOR : Serializer.Creator<Validation> {
            override fun createFromSerializer(s: Serializer): Validation {
                // Named arguments let the reads follow the written order: login, loginAvailable,
                // password, saveCredentials. Reordering either side alone would shift values into
                // the wrong fields.
                return Validation(
                    login = s.readString(),
                    loginAvailable = s.readBoolean(),
                    password = s.readString(),
                    saveCredentials = s.readBoolean()
                )
            }

            override fun newArray(size: Int): Array<Validation?> {
                return arrayOfNulls(size)
            }
        }
    }
}
