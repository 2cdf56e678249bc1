/*
 * Wraps the generated FragmentPaymentPickerBinding.inflate in a singleton function object, so it
 * can be passed wherever a (LayoutInflater, ViewGroup?, Boolean) binding factory is expected.
 */
package games.my.cloud.feature_settings.payment_picker

import android.view.LayoutInflater
import android.view.ViewGroup
import games.my.cloud.feature_settings.databinding.FragmentPaymentPickerBinding

object PaymentPickerBindingInflater : (
    LayoutInflater,
    ViewGroup?,
    Boolean
) -> FragmentPaymentPickerBinding {
    override fun invoke(layoutInflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean): FragmentPaymentPickerBinding {
        return FragmentPaymentPickerBinding.inflate(layoutInflater, container, attachToParent)
    }
}
