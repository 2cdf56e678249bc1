/*
 * Parses a checkout request from a JSON command string and starts VK Pay checkout with the
 * transaction and merchant details it holds. startCheckout first checks that the required keys are
 * present, then builds VkPayCheckoutParams and, from it, the transaction and merchant models.
 * Failures go back through the core bridge as VKPAY_CHECKOUT errors: missing keys as
 * MISSING_PARAMS, input that cannot be parsed as INVALID_PARAMS, and a class that fails to load as
 * UNKNOWN_ERROR.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.bridge.errors.JsApiBridge
import com.vk.core.extensions.findActivity
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserCoreBridge
import com.vk.superapp.core.errors.VkAppsErrors
import com.vk.superapp.vkpay.checkout.VkPayCheckout
import com.vk.superapp.vkpay.checkout.api.dto.model.VkMerchantInfo
import com.vk.superapp.vkpay.checkout.api.dto.model.VkTransactionInfo
import com.vk.superapp.vkpay.checkout.config.VkPayCheckoutParams
import org.json.JSONException
import org.json.JSONObject

internal class VkPayCheckoutHandler(val coreBridge: JsVkBrowserCoreBridge) {

    fun startCheckout(command: String) {
        val type = JsApiMethodType.VKPAY_CHECKOUT

        try {
            // Text that is not a JSON object throws JSONException here, which the first catch
            // reports as INVALID_PARAMS.
            val jsonObject = JSONObject(command)

            // Presence is checked before any value is read, so a request missing any of the five
            // keys gets MISSING_PARAMS rather than INVALID_PARAMS; for example, {"amount":10}
            // stops here.
            if (!jsonObject.hasRequiredFields()) {
                JsApiBridge.JsApiBridgeDefaults.invokeWithDefaults(
                    coreBridge,
                    type,
                    VkAppsErrors.Client.MISSING_PARAMS,
                    null,
                    null,
                    null,
                    28
                )
                // Returning here keeps VkPayCheckoutParams from being built from incomplete input.
                return
            }

            val params = VkPayCheckoutParams(jsonObject)
            val context: Context? = coreBridge.getContext()
            val activity: Activity? = context?.findActivity()

            // Checkout is started only when the context leads to a FragmentActivity; a null
            // context or another activity type skips it.
            if ((activity as? FragmentActivity) != null) {
                // Currency.valueOf throws IllegalArgumentException for any string that does not
                // match a constant name exactly, case included.
                val transactionInfo = VkTransactionInfo(
                    params.amount, params.orderId, VkTransactionInfo.Currency.valueOf(params.currency)
                )
                val merchantInfo = VkMerchantInfo(
                    params.merchantId,
                    params.merchantSignature,
                    params.merchantUserId
                )
                val environmentName = params.environmentName
                VkPayCheckout.startCheckout(activity, transactionInfo, merchantInfo, environmentName)
            }
        } catch (ignore: JSONException) {
            JsApiBridge.JsApiBridgeDefaults.invokeWithDefaults(
                coreBridge,
                type,
                VkAppsErrors.Client.INVALID_PARAMS,
                null,
                null,
                null,
                28
            )
        } catch (ignore: IllegalArgumentException) {
            // A currency code that is not a known currency is reported as INVALID_PARAMS.
            JsApiBridge.JsApiBridgeDefaults.invokeWithDefaults(
                coreBridge,
                type,
                VkAppsErrors.Client.INVALID_PARAMS,
                null,
                null,
                null,
                28
            )
        } catch (ignore: NoClassDefFoundError) {
            // NoClassDefFoundError is an Error, not an Exception, so it is caught by name; it is
            // thrown when a class needed at runtime cannot be loaded.
            JsApiBridge.JsApiBridgeDefaults.invokeWithDefaults(
                coreBridge,
                type,
                VkAppsErrors.Client.UNKNOWN_ERROR,
                null,
                null,
                null,
                28
            )
        }
    }

    /**
     * Checks only that the keys exist, so a key whose value is JSON null or of the wrong type
     * still passes and is left to later parsing.
     */
    private fun JSONObject.hasRequiredFields(): Boolean {
        return this.has("merchant_id")
                && this.has("merchant_signature")
                && this.has("order_id")
                && this.has("amount")
                && this.has("currency")
    }
}
