package com.vk.auth.ui.consent

import com.vk.auth.main.AuthModel
import com.vk.auth.main.TermsLink

/**
 * What the consent screen shows: the apps that get the user's data (each with the source of its
 * scopes) and the legal links.
 */
object VkConsentScreenContract {

    /** An app the screen lists; [scopesProvider] gives an Observable of its [com.vk.superapp.api.dto.auth.VkAuthAppScope] list. */
    class App(val name: String, val iconUrl: String?, val scopesProvider: (() -> Any)?)

    /** An app row of the screen; the selected one's scopes are shown. */
    class AppItem(val app: App, var isSelected: Boolean)

    class Data(
        val apps: List<App>,
        val termsLink: (String) -> String,
        val privacyLink: (String) -> String,
        val customLinks: List<TermsLink>,
    ) {
        companion object {
            /** The app the library runs in: scopes from auth.getAppScopes, links from the auth model. */
            fun create(appName: String, authModel: AuthModel): Data = Data(
                listOf(App(appName, null, CompanionDefaultDataProviderFunction(this))),
                CompanionTermsLinkFunction(authModel),
                CompanionPrivacyLinkFunction(authModel),
                authModel.getCustomTermsLinks().invoke(),
            )
        }
    }
}
