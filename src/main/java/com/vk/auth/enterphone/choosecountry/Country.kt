package com.vk.auth.enterphone.choosecountry

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** One country of the phone-code picker: numeric id, dialling code, ISO code and shown name. */
@Parcelize
data class Country(
    val id: Int,
    val phoneCode: String,
    val code: String,
    val name: String,
    val phoneMasks: List<String> = emptyList()
) : Parcelable {
    val title: String get() = name
}
