/*
 * Answers the web app's IS_NATIVE_PAYMENT_ENABLED call. Once the request passes the bridge's check
 * and a payments bridge exists, it reads the Google Pay transactions bridge from the service
 * locator twice and logs a debug line after each read. It then replies through a Single that emits
 * false, so the reply is built on the main thread.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import app.ui.util.ServiceLocator
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserCoreBridge
import com.vk.superapp.core.utils.WebLogger
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver
import io.reactivex.rxjava3.schedulers.Schedulers
import org.json.JSONObject

internal class JsNativePaymentsDelegate(
    val bridge: JsVkBrowserCoreBridge
) {

    fun isNativePaymentEnabled(jsonString: String?) {
        if (!bridge.checkRequest(JsApiMethodType.IS_NATIVE_PAYMENT_ENABLED, jsonString, false)) return
        // A missing payments bridge is reported as an unsupported method, and the web app gets no
        // result object.
        if (bridge.paymentsBridge == null) {
            bridge.sendMethodNotSupported(JsApiMethodType.IS_NATIVE_PAYMENT_ENABLED)
            return
        }
        // Reading the lateinit bridge fails fast if it was never initialized.
        ServiceLocator.superappGooglePayTransactionsBridge
        WebLogger.debug("DefaultSuperappVkPayBridge.initPaymentsClient was called.")
        ServiceLocator.superappGooglePayTransactionsBridge
        WebLogger.debug("DefaultSuperappVkPayBridge.isReadyToPayViaGoogle was called.")
        // The Single emits false, so a successful run always replies {"result": false}. The work
        // is subscribed on the IO scheduler and observed on the main thread, so sendResult and
        // sendError both run on the main thread.
        Single.just(false)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                ConsumerSingleObserver<Boolean>(
                    {
                        val result = JSONObject()
                        result.put("result", it)
                        bridge.sendResult(JsApiMethodType.IS_NATIVE_PAYMENT_ENABLED, null, result)
                    },
                    {
                        bridge.sendError(JsApiMethodType.IS_NATIVE_PAYMENT_ENABLED, it)
                    }
                )
            )
    }
}
