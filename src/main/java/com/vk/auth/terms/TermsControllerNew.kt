/*
 * Builds a TermsLinkifier, attaches it to the given TextView and sets its HTML text, all during
 * construction. That text comes from urlClickListener when one is given, or from a string
 * resource. Clicks are routed by URL: the two companion keys go to callback methods, and any other
 * URL opens through a LegalInfoOpenerDelegate.
 */
package com.vk.auth.terms

import android.graphics.Color
import android.widget.TextView
import com.vk.auth.main.LegalInfoOpenerDelegate
import games.my.cloud.tv.R

/**
 * Инициализирует и управляет [TextView] c условиями использования.
 * @param callback Коллбек [TermsActions] для переключения вью с помощью терминов и политик.
 */
class TermsControllerNew(
    private val callback: TermsActions,
    textView: TextView,
    buttonText: String = "",
    isBoldLinks: Boolean = true,
    linkColor: Int = 0,
    private val urlClickListener: ((String) -> String)? = null
) {

    private val appContext = textView.context.applicationContext
    /**
     * The delegate is lazy, so it is created only when a link other than the two keys is clicked.
     */
    private val legalInfoOpener = lazy { LegalInfoOpenerDelegate(appContext) }
    private val termsLinkifier: TermsLinkifier = TermsLinkifier(
        isBoldLinks,
        linkColor,
        Color.BLACK
    ) { url ->
        when (url) {
            TERMS_URL -> callback.showTerms()
            PRIVACY_URL -> callback.hideTerms()
            else -> legalInfoOpener.value.openUrl(url)
        }
    }.apply {
        attachTo(textView)
    }
    init {
        // Add buttonText (if required)
        val textWithUrlTags = urlClickListener?.invoke(buttonText) ?: appContext.getString(R.string.vk_auth_sign_up_terms_new, buttonText)
        termsLinkifier.setTermsText(textWithUrlTags)
    }

    companion object {
        const val PRIVACY_URL = "service_policy"
        const val TERMS_URL = "service_terms"
    }

}
