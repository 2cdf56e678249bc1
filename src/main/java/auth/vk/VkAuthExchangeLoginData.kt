/*
 * Carries a display name, optional avatar and exchange token through authorization, plus extra
 * personalities with their own user ids and tokens. profileType defaults to NORMAL and fullName to
 * name, but copy(name = x) keeps the old fullName.
 */
package auth.vk

import com.vk.api.sdk.auth.AccountProfileType
import com.vk.dto.common.id.UserId

/**
 * Информация, которая передается в процессе авторизации.
 */
data class VkAuthExchangeLoginData(
    val name: String,
    val avatar: String?,
    val exchangeToken: String,
    val profileType: AccountProfileType = AccountProfileType.NORMAL,
    val additionalDataItems: List<AdditionalPersonalityData> = emptyList(),
    val fullName: String = name
) {
    data class AdditionalPersonalityData(
        val userId: UserId,
        val name: String,
        val avatar: String?,
        val exchangeToken: String,
        val profileType: AccountProfileType
    )

    companion object {
        /**
         * Empty name and token with a null avatar; every other field takes its default, so
         * fullName is empty too.
         */
        val DEFAULT = VkAuthExchangeLoginData(
            name = "",
            avatar = null,
            exchangeToken = ""
        )
    }
}
