package games.my.mrgs.internal;

import games.my.mrgs.MRGSMap;

/**
 * <p/>
 * Abstract class for service request data
 * <p/>
 * Request consists of three parts:
 * <li>GET params</li>
 * <li>POST params</li>
 * <li>Parameters, that used to configure request performing</li>
 */
public abstract class Request {
    /**
     * GET params
     */
    public final MRGSMap getParams = new MRGSMap();

    /**
     * Post params
     */
    public final MRGSMap postParams = new MRGSMap();

    /**
     * Params, that used to configure sending
     */
    public final MRGSMap sendingParams = new MRGSMap();

    /**
     * @return {@link MRGSMap} with {@code GET}, {@code POST} and {@code SENDING_PARAMS} params
     */
    public final MRGSMap build() {
        // The result has three keys: GET, POST and SENDING_PARAMS.
        return new MRGSMap().addObject("GET", getParams)
                .addObject("POST", postParams)
                .addObject("SENDING_PARAMS", sendingParams);
    }

    /**
     * Receipt check request, always marked SEND_NOW and SECURE.
     */
    public static final class BankCheckRequest extends Request {

        public final MRGSMap productParams;

        /**
         * @param async          sent as {@code stat_only} and {@code PAYMENT_STAT_ONLY}
         * @param requireSession when false, the request is marked {@code NOT_STORE}
         */
        public BankCheckRequest(boolean async, boolean requireSession) {
            // setPrice and setTransactionId fill productParams after construction.
            this.productParams = new MRGSMap();
            getParams.put("action", "BankCheckReceipt");

            postParams.put("product", productParams);
            postParams.put("platform", "Android");
            // async is sent as 1 or 0 in POST and as a boolean in the sending params.
            postParams.put("stat_only", async ? 1 : 0);

            sendingParams.put("SEND_NOW", true);
            sendingParams.put("SECURE", true);
            sendingParams.put("PAYMENT_STAT_ONLY", async);

            if (!requireSession) {
                sendingParams.put("NOT_STORE", true);
            }
        }

        public final void setPrice(double price, String currency) {
            productParams.put("price", price);
            productParams.put("localeIdentifier", currency);
        }


        /**
         * The transaction id goes to three places: GET "sq", POST transactionIdentifier and the
         * product's productIdentifier.
         */
        public final void setTransactionId(String transactionId) {
            getParams.put("sq", transactionId);
            postParams.put("transactionIdentifier", transactionId);

            productParams.put("productIdentifier", transactionId);
        }

        public final void setUserId(String userId) {
            postParams.put("userId", userId);
        }
    }
}
