/*
 * Inflates the payment picker card layout and looks up its five required child views in a fixed
 * order. A PaymentPickerCardBinding is built only when every lookup succeeds. The nested checks
 * stop at the first missing view, and id always holds the id looked up last, so the final throw
 * names that view's resource.
 */
package games.my.cloud.feature_settings.adelegates

import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding2.PaymentPickerCardBinding
import bindings.ViewFinder
import games.my.cloud.tv.R
import inflation.ViewInflater

object PaymentPickerCardCreateBinding : (ViewGroup) -> PaymentPickerCardBinding {
    override fun invoke(parent: ViewGroup): PaymentPickerCardBinding {
        val view = ViewInflater.inflate(parent, "parent", parent, R.layout.item_payment_picker_card, parent, false)
        // Id of the view being looked up, reported if it is missing
        var id = R.id.delete
        val delete = ViewFinder.findChildViewById(R.id.delete, view) as ImageView?
        if (delete != null) {
            id = R.id.divider
            val divider = ViewFinder.findChildViewById(R.id.divider, view)
            if (divider != null) {
                id = R.id.paymentActive
                val paymentActive = ViewFinder.findChildViewById(R.id.paymentActive, view) as AppCompatTextView?
                if (paymentActive != null) {
                    id = R.id.paymentName
                    val paymentName = ViewFinder.findChildViewById(R.id.paymentName, view) as AppCompatTextView?
                    if (paymentName != null) {
                        id = R.id.paymentType
                        val paymentType = ViewFinder.findChildViewById(R.id.paymentType, view) as ImageView?
                        if (paymentType != null) {
                            // Reached only when all five views were found; a root that is not a
                            // ConstraintLayout fails the cast here with ClassCastException.
                            return PaymentPickerCardBinding(view as ConstraintLayout, delete, divider, paymentActive, paymentName, paymentType)
                        }
                    }
                }
            }
        }
        // Example: if delete and divider exist but paymentActive is missing, id was last set to
        // paymentActive, so the message names that resource.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
