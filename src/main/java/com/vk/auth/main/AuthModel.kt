package com.vk.auth.main

import android.net.Uri
import auth.vk.VkAuthExchangeLoginData
import com.vk.auth.api.models.AuthResult
import io.reactivex.rxjava3.core.Observable

/**
 * What the host tells the sign-in screens: legal links, the sign-up and ads choices, and what
 * happens once a user is signed in (session kept, profile loaded, avatar uploaded).
 */
interface AuthModel {

    /** Whether the user may be offered ads by email, as the host was told. */
    enum class EmailAdsAcceptance {
        ACCEPTED, DECLINED, HIDDEN, UNKNOWN
    }

    fun provideLibverifyInfo(): VkClientLibverifyInfo

    /** Links the consent screen shows besides the terms and the privacy policy. */
    fun getCustomTermsLinks(): () -> List<TermsLink>

    fun getEmailAdsAcceptance(): EmailAdsAcceptance

    fun isAdsAcceptanceEnabled(): Boolean

    fun getTermsLink(countryIsoCode: String): String

    fun getPrivacyPolicyLink(countryIsoCode: String): String

    /** The privacy link under the name the consent screens use. */
    fun getPrivacyLink(countryIsoCode: String): String = getPrivacyPolicyLink(countryIsoCode)

    /** Keeps the new session and loads what the exchange screens show of the user. */
    fun onAuthSuccess(result: AuthResult): Observable<VkAuthExchangeLoginData>

    /** The same step under the name the sign-up flow calls. */
    fun authenticate(result: AuthResult): Observable<VkAuthExchangeLoginData> = onAuthSuccess(result)

    fun isRegistrationAllowed(): Boolean

    fun uploadAvatar(authResult: AuthResult, avatarFileUri: Uri)
}
