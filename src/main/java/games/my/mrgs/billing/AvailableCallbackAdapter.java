/*
 * Adapts a two-argument availability consumer to the MRGS availability callback, passing on only
 * the availability flag and ignoring the product type.
 */
package games.my.mrgs.billing;

import games.my.mrgs.utils.optional.BiConsumer;

public final class AvailableCallbackAdapter implements BiConsumer<Boolean, String> {
  public final MRGSBilling.MRGSBillingAvailableCallback callback;

  public AvailableCallbackAdapter(MRGSBilling.MRGSBillingAvailableCallback callback) {
    this.callback = callback;
  }

  @Override
  public final void accept(Boolean available, String productType) {
    this.callback.onAvailable(available);
  }
}
