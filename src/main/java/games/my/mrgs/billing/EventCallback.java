/*
 * Callback contract for billing events and for the final result of a transaction.
 */
package games.my.mrgs.billing;

import games.my.mrgs.MRGSMap;

public interface EventCallback {

    void onEvent(final MRGSMap event, String id, String status);

    void onResult(final int status, String trxId, String productId, MRGSMap params);

}
