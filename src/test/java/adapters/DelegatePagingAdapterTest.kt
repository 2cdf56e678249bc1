/*
 * Feeds a header and a payment through paging into PaymentHistoryAdapter, waits for them to
 * arrive, then checks the view type of each position, the text each holder binds and the id a
 * tapped payment row hands to the click callback.
 */
package adapters

import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.paging.PagingData
import games.my.cloud.feature_settings.adelegates.PaymentHistoryHeaderItem
import games.my.cloud.feature_settings.adelegates.PaymentHistoryItem
import games.my.cloud.tv.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The payment history's paged list: each row is made and bound by its own delegate, and a tapped payment reports its id. */
@RunWith(RobolectricTestRunner::class)
class DelegatePagingAdapterTest {
    @Test
    fun pagedRowsAreMadeByTheirDelegatesAndAPaymentReportsItsId() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val clicked = mutableListOf<String>()
        val adapter = PaymentHistoryAdapter { clicked += it }
        adapter.submitData(activity.lifecycle, PagingData.from(listOf<AdapterItem>(
            PaymentHistoryHeaderItem("March"),
            PaymentHistoryItem("pay-1", "Plan", "12:30", "199 ₽"),
        )))
        // Polls for up to 5 seconds, idling the main looper every 10 ms so posted paging work can
        // run; if the items never come, the count assertion below fails instead of the test
        // hanging.
        val until = System.currentTimeMillis() + 5_000
        while (adapter.itemCount < 2 && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(2, adapter.itemCount)
        // The header at position 0 gets view type 1 and the payment at 1 gets 0, so the holders
        // below are created by type and bound to the matching position.
        assertEquals(listOf(1, 0), listOf(adapter.getItemViewType(0), adapter.getItemViewType(1)))

        val parent = FrameLayout(activity)
        val header = adapter.createViewHolder(parent, 1).also { adapter.bindViewHolder(it, 0) }
        assertEquals("March", header.itemView.findViewById<TextView>(R.id.label).text.toString())
        val row = adapter.createViewHolder(parent, 0).also { adapter.bindViewHolder(it, 1) }
        assertEquals("Plan", row.itemView.findViewById<TextView>(R.id.paymentName).text.toString())
        assertEquals("199 ₽", row.itemView.findViewById<TextView>(R.id.amount).text.toString())
        // performClick runs the row's click listener, which passes the payment's id "pay-1" to the
        // adapter's callback.
        row.itemView.performClick()
        assertEquals(listOf("pay-1"), clicked)
    }
}
