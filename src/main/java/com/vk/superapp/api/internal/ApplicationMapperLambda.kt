/*
 * A one-argument function that pairs a fixed app and app id with the WebAppEmbeddedUrl it
 * receives, building a ResolvingResult.
 */
package com.vk.superapp.api.internal

import com.vk.superapp.api.dto.app.WebApiApplication
import core.provider2.Function1
import kotlin.jvm.internal.Lambda
import superapp.api.dto.ResolvingResult
import superapp.api.dto.WebAppEmbeddedUrl

internal class ApplicationMapperLambda(
    val app: WebApiApplication,
    val appId: Long
) : Lambda<Any?>(1), Function1 {

    override fun invoke(url: Any?): Any? {
        // Any other argument type throws ClassCastException.
        val urlEmbedded = url as WebAppEmbeddedUrl
        return ResolvingResult(app, urlEmbedded, appId)
    }
}
