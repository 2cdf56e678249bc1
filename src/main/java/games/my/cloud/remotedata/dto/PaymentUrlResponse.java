package games.my.cloud.remotedata.dto;

/**
 * Payment page address for an order.
 */
public final class PaymentUrlResponse {
    public String url;
}
