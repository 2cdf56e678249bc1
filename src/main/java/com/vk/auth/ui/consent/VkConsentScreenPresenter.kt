package com.vk.auth.ui.consent

import com.vk.auth.main.LegalInfoOpenerDelegate
import com.vk.superapp.api.dto.auth.VkAuthAppScope
import games.my.cloud.tv.R
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import java.util.Locale

/**
 * The consent screen: loads the scopes of the selected app and shows them, with the legal links.
 */
class VkConsentScreenPresenter(val consentScreenInfo: VkConsentScreenContract.Data) : ConsentClickListener {

    var view: ConsentView? = null

    val appItems: List<VkConsentScreenContract.AppItem> =
        consentScreenInfo.apps.mapIndexed { index, app -> VkConsentScreenContract.AppItem(app, index == 0) }

    private var loading: Disposable? = null

    fun attachView(view: VkConsentView) {
        this.view = view
        val country = Locale.getDefault().country
        view.setApps(appItems)
        view.setLinks(
            listOf(
                view.context.getString(R.string.vk_auth_consent_terms) to consentScreenInfo.termsLink(country),
                view.context.getString(R.string.vk_auth_consent_privacy) to consentScreenInfo.privacyLink(country),
            ) + consentScreenInfo.customLinks.map { it.title to it.url }
        )
        appItems.firstOrNull { it.isSelected }?.let { onAppClick(it) }
    }

    fun detachView() {
        loading?.dispose()
        view = null
    }

    /** Selects the app and loads its scopes. */
    fun onAppClick(item: VkConsentScreenContract.AppItem) {
        appItems.forEach { it.isSelected = it === item }
        (view as VkConsentView?)?.setApps(appItems)
        item.app.scopesProvider?.let { loadScopes(it.invoke()) }
    }

    /** Shows the progress until [source] gives the scopes; then the content, or the error with its retry. */
    @Suppress("UNCHECKED_CAST")
    fun loadScopes(source: Any) {
        val view = view as VkConsentView? ?: return
        view.showProgress()
        loading?.dispose()
        val appName = appItems.firstOrNull { it.isSelected }?.app?.name.orEmpty()
        loading = (source as Observable<List<VkAuthAppScope>>).subscribe(
            Consumer { scopes -> this.view?.setConsentDescription(describe(view, appName, scopes)) },
            Consumer { (this.view as VkConsentView?)?.showError() },
            ConsentViewUpdater(this),
        )
    }

    override fun onLinkClick(str: String) {
        (view as VkConsentView?)?.let { LegalInfoOpenerDelegate(it.context).openUrl(str) }
    }

    companion object {
        /** "<app> gets access to:" and a line a scope: its title and, when given, its description. */
        fun describe(view: VkConsentView, appName: String, scopes: List<VkAuthAppScope>): String =
            (listOf(view.context.getString(R.string.vk_auth_consent_description, appName)) + scopes.map { scope ->
                if (scope.description.isNullOrEmpty()) "• ${scope.title}" else "• ${scope.title}: ${scope.description}"
            }).joinToString("\n")
    }
}
