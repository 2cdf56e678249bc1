/*
 * Creates the card row binding from the parent's context without attaching it, because the list
 * attaches rows itself.
 */
package games.my.cloud.feature_settings.adelegates

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding2.PaymentCardBinding

object PaymentHistoryCardInflater : (ViewGroup) -> PaymentCardBinding {

    override fun invoke(parent: ViewGroup): PaymentCardBinding {
        return PaymentCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }
}
