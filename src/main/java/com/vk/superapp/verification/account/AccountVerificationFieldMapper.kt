/*
 * Builds the labelled fields shown for account verification by pairing each value of a second user
 * record with the same value from ESIA, dropping fields that record lacks. Sex enums become
 * lowercased localized labels first, and joinFullName builds a display name.
 */
package com.vk.superapp.verification.account

import android.content.Context
import androidx.annotation.StringRes
import com.vk.api.generated.accountVerification.dto.AccountVerificationVerificationUserInfoDto
import com.vk.api.generated.esia.dto.EsiaEsiaUserInfoDto
import com.vk.superapp.verification.account.VerificationAccountItem.AccountField
import games.my.cloud.tv.R

class AccountVerificationFieldMapper(
    val context: Context
) {

    fun buildFields(
        esiaUser: EsiaEsiaUserInfoDto,
        accountFields: EsiaEsiaUserInfoDto?
    ): List<AccountField> {
        // List order is display order. Both sex values go through getEsiaSexLabel, so UNDEFINED
        // keeps the field with an empty value while a null sex drops it.
        return listOfNotNull(
            createField(R.string.vk_auth_sign_up_first_name, accountFields?.firstName, esiaUser.firstName, "first_name"),
            createField(R.string.vk_auth_sign_up_last_name, accountFields?.lastName, esiaUser.lastName, "last_name"),
            createField(R.string.vk_verification_account_middle_name, accountFields?.middleName, esiaUser.middleName, "middle_name"),
            createField(R.string.vk_verification_account_birthday, accountFields?.birthday, esiaUser.birthday, "dob"),
            createField(R.string.vk_verification_account_phone_number, accountFields?.phone, esiaUser.phone, "phone"),
            createField(
                R.string.vk_verification_account_sex,
                getEsiaSexLabel(accountFields?.sex),
                getEsiaSexLabel(esiaUser.sex),
                "sex"
            )
        )
    }

    /**
     * Returns null when the record value is null, so listOfNotNull skips the field. A null ESIA
     * value becomes empty: phone "x" against null ESIA gives AccountField("x", title, "",
     * "phone").
     */
    private fun createField(
        @StringRes titleRes: Int,
        accountFieldValue: String?,
        esiaFieldValue: String?,
        filedKey: String?
    ): AccountField? = accountFieldValue?.let {
        AccountField(it, titleRes, esiaFieldValue.orEmpty(), filedKey)
    }

    /**
     * This is the same mapping for the account-verification enum. lowercase() does not depend on
     * locale, and any other value, including null, yields null.
     */
    fun getAccountSexLabel(value: AccountVerificationVerificationUserInfoDto.SexDto?): String? = when (value) {
        AccountVerificationVerificationUserInfoDto.SexDto.UNDEFINED -> ""
        AccountVerificationVerificationUserInfoDto.SexDto.MALE -> context.getString(R.string.vk_verification_account_gender_male)
        AccountVerificationVerificationUserInfoDto.SexDto.FEMALE -> context.getString(R.string.vk_verification_account_gender_female)
        else -> null
    }?.lowercase()

    fun getEsiaSexLabel(value: EsiaEsiaUserInfoDto.SexDto?): String? = when (value) {
        EsiaEsiaUserInfoDto.SexDto.UNDEFINED -> ""
        EsiaEsiaUserInfoDto.SexDto.MALE -> context.getString(R.string.vk_verification_account_gender_male)
        EsiaEsiaUserInfoDto.SexDto.FEMALE -> context.getString(R.string.vk_verification_account_gender_female)
        else -> null
    }?.lowercase()

    companion object {
        // Null names are skipped, so a single name is returned alone and two nulls give an empty
        // string.
        @JvmStatic
        fun joinFullName(dto: EsiaEsiaUserInfoDto): String {
            return listOfNotNull(dto.firstName, dto.lastName).joinToString(" ")
        }
    }
}
