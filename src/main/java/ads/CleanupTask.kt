/*
 * Runs one of two cleanup jobs chosen by kind. Kind 0 destroys a holder's WebView and passes any
 * thrown error to WebViewHolder.handleError. Any other kind clears a billing object's k collection
 * and starts a new purchases query for both product types.
 */
package ads

import app.billing2.PurchasesCollector
import java.util.Arrays

class CleanupTask(@JvmField val target: Any, @JvmField val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val holder = target as WebViewHolder
                val webView = holder.webView
                if (webView != null) {
                    try {
                        webView.destroy()
                    } catch (e2: Throwable) {
                        WebViewHolder.handleError(e2)
                    }
                }
            }
            else -> {
                val billing = target as games.my.mrgs.billing.a0_2
                billing.k.clear()
                val productTypes = Arrays.asList("inapp", "subs")
                val client = billing.e
                val purchasesCollector = PurchasesCollector(client, productTypes)
                purchasesCollector.callback = games.my.mrgs.billing.u_2(billing)
                // The callback is assigned before queryNext starts the query.
                purchasesCollector.queryNext()
            }
        }
    }
}
