/*
 * Maps any input string to the terms link from the given app permissions, or to an empty string
 * when that link is null.
 */
package com.vk.superapp.browser.internal.vkconnect

import superapp.api.dto.AppPermissions

internal class TermsLinkProvider(
    private val appPermissions: AppPermissions
) : (String) -> String {

    override fun invoke(string: String): String = appPermissions.termsLink.orEmpty()
}
