/*
 * Adapts AuthModel.getTermsLink into a function from a string to its terms link.
 */
package com.vk.auth.ui.consent

import com.vk.auth.main.AuthModel

class CompanionTermsLinkFunction(
    private val receiver: AuthModel
) : Function1<String, String> {

    override fun invoke(str: String): String {
        return receiver.getTermsLink(str)
    }
}
