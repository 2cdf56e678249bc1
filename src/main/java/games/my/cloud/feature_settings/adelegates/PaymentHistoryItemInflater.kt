/*
 * Inflates the payment row binding from the parent's context, with attachToRoot false because the
 * list attaches rows.
 */
package games.my.cloud.feature_settings.adelegates

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding2.PaymentItemBinding

object PaymentHistoryItemInflater : (ViewGroup) -> PaymentItemBinding {

    override fun invoke(parent: ViewGroup): PaymentItemBinding {
        return PaymentItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }
}
