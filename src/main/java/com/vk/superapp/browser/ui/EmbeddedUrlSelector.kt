/*
 * Maps an embedded app URL to its viewUrl, for use as a mapping function.
 */
package com.vk.superapp.browser.ui

import superapp.api.dto.WebAppEmbeddedUrl

internal object EmbeddedUrlSelector : (WebAppEmbeddedUrl) -> String {
    override fun invoke(url: WebAppEmbeddedUrl): String = url.viewUrl
}
