/*
 * Adapts one sheets layout object to two callback interfaces; it is cast on each use, so it must
 * be both a p0_2 and a BottomSheetLayout.
 */
package ui.billing

import android.view.View
import com.android.billingclient.api.Purchase
import app.ui.sheet2.BottomSheetLayout
import io.sentry.o0_2
import io.sentry.p0_2
import v1.a0_2
import v1.h1_2

class BillingInsetsListener(private val sheetsLayout: Any) : a0_2, o0_2.b_2 {


    override fun c(): Any? {
        return (sheetsLayout as p0_2).B()
    }

    /**
     * Throws ClassCastException unless purchase is a Purchase.
     */
    fun matchesBilling(purchase: Any, sku: String): Boolean {
        return games.my.mrgs.billing.a0_2.j(purchase as Purchase) == sku
    }

    override fun b(view: View, insets: h1_2): h1_2 {
        val layout = sheetsLayout as BottomSheetLayout
        val top = insets.d()
        val applied = view.onApplyWindowInsets(insets.f())
        // the layout tracks whether the view left the top inset as it was
        val topUnchanged = applied.systemWindowInsetTop == top
        // Acting only on a change keeps repeated passes with the same result from resetting the
        // offset each time.
        if (layout.isTopInsetUntouched != topUnchanged) {
            layout.isTopInsetUntouched = topUnchanged
            layout.updateOffset(0.0f)
        }
        return h1_2.g(applied, null)
    }
}
