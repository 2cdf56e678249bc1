package com.vk.auth.main

/**
 * Open so that subclasses can compute getTermsLink.
 */
open class VkClientLegalInfo(
    private val termsLink: String,
    val privacyLink: String,
    val aboutLink: String
) {
    /**
     * Mutable. It defaults to an empty list of links.
     */
    var termsProvider = { emptyList<TermsLink>() }

    /** The page of the client's support service (the account-migration screen opens it). */
    var clientSupportServiceLink: String? = null

    open fun getTermsLink() = termsLink
}
