package com.vk.superapp.browser.internal.commands

/**
 * What the camera action [CameraQrAction] reads from the command
 * that asked for the camera: the mini app the grant is posted for and the request code to use.
 */
internal interface JsGameHost {
    val requestId: Long
    val useMainRequestCode: Boolean
}
