/*
 * Injection entry the payment picker dialog's component is cast to on attach.
 */
package games.my.cloud.feature_settings.payment_picker;

public interface PaymentPickerFragmentInjector {
    void inject(PaymentPickerFragment fragment);
}
