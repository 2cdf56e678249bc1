/*
 * Carries a sign-up's phone, gender, birthday and avatar URI through the Serializer stream format.
 * writeToSerializer writes the four values in a fixed sequence and CREATOR reads them back in that
 * same sequence, so both sides must change together.
 */
package com.vk.auth.main

import android.net.Uri
import com.vk.auth.entername.SimpleDate
import com.vk.core.serialize.Serializer
import com.vk.superapp.core.api.models.VkGender
import java.util.Locale

data class SignUpData(
    val phone: String?,
    val gender: VkGender,
    val birthday: SimpleDate?,
    val avatarUri: Uri?
) : Serializer.StreamParcelableAdapter() {
    override fun writeToSerializer(s: Serializer) {
        s.writeString(phone)
        s.writeString(gender.value)
        s.writeParcelable(birthday)
        s.writeParcelable(avatarUri)
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<SignUpData> = object : Serializer.Creator<SignUpData> {
            // Gender is written as gender.value. On reading, a null name, or one that matches no
            // VkGender constant after Locale.US upper-casing, becomes VkGender.UNDEFINED rather
            // than throwing.
            override fun createFromSerializer(s: Serializer) = SignUpData(
                phone = s.readString(),
                gender = s.readString()?.let { try { VkGender.valueOf(it.uppercase(Locale.US)) } catch (e: IllegalArgumentException) { null } } ?: VkGender.UNDEFINED,
                birthday = s.readParcelable<SimpleDate>(SimpleDate::class.java.classLoader),
                avatarUri = s.readParcelable<Uri>(Uri::class.java.classLoader)
            )

            override fun newArray(size: Int) = arrayOfNulls<SignUpData>(size)
        }
    }
}
