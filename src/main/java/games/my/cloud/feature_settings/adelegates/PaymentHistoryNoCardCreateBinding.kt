/*
 * Inflates the item_payment_no_card layout for the given parent and finds its choose button. It
 * then wraps the root and button in a ButtonBinding. If the button is absent, creation stops with
 * a NullPointerException naming the missing resource id.
 */
package games.my.cloud.feature_settings.adelegates

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding2.ButtonBinding
import bindings.ViewFinder
import com.google.android.material.button.MaterialButton
import games.my.cloud.tv.R
import inflation.ViewInflater

object PaymentHistoryNoCardCreateBinding : (ViewGroup) -> ButtonBinding {
    override fun invoke(parent: ViewGroup): ButtonBinding {
        val view = ViewInflater.inflate(parent, "parent", parent, R.layout.item_payment_no_card, parent, false)
        val button = ViewFinder.findChildViewById(R.id.actionChoose, view) as MaterialButton?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.actionChoose))
        return ButtonBinding(view as ConstraintLayout, button)
    }
}
