/*
 * Turns a store purchase into a Request.BankCheckRequest carrying billing name, product details,
 * transaction ids, receipt and price. The purchase arrives as the raw JSON strings and signature
 * that the store's client returns. Callers pick a store through the static factories, and each
 * factory builds one nested subclass that keeps its inputs in public final fields. All validation
 * and parsing happen inside toRequest, so a bad input shows up only when toRequest is called, as
 * an IllegalArgumentException. Each subclass passes its store name to the base constructor, and
 * each built request takes its user id from the current MRGSUsers user.
 */
package games.my.mrgs;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.foundation.text.StringUtils;

import core.Callback;
import app.tornerio.core.MrgsUtils;
import app.optional.Optional;

import games.my.mrgs.internal.Request;
import games.my.mrgs.utils.MRGSJson;

public abstract class MRGSPurchaseEvent {
    /**
     * Returns the current user's id, or an empty string when MRGSUsers has no current user;
     * calling it creates the MRGSUsers singleton if it does not exist yet.
     */
    public static String currentUserId() {
        return MRGSUsers.getInstance().getCurrentUserIdOptional().orElse("");
    }

    /**
     * Builds the server request for this purchase; the store subclasses throw
     * IllegalArgumentException when a required input is null or empty, and the custom event always
     * throws.
     */
    public abstract Request toRequest() throws IllegalArgumentException;

    /**
     * Wraps the three Amazon JSON strings without checking them; nulls are accepted here and are
     * only rejected later by toRequest.
     */
    @NonNull
    public static MRGSPurchaseEvent amazon(@Nullable final String productJson, @Nullable final String receiptJson, @Nullable final String userDataJson) {
        return new AmazonPurchaseEvent(productJson, receiptJson, userDataJson);
    }

    /**
     * Returns a CustomPurchaseEvent, which has billing "custom" and cannot be turned into a
     * request.
     */
    @NonNull
    public static MRGSPurchaseEvent custom(@Nullable final Callback verifier) {
        return new CustomPurchaseEvent();
    }

    /**
     * Arguments are kept in order: sku details JSON, purchase data JSON, then the signature of the
     * purchase data.
     */
    @NonNull
    public static MRGSPurchaseEvent google(@Nullable final String skuDetailsJson, @Nullable final String purchaseDataJson, @Nullable final String signature) {
        return new GooglePurchaseEvent(skuDetailsJson, purchaseDataJson, signature);
    }

    /**
     * Same as the three-argument huawei factory with a null carrierId, so no carrierId is posted.
     */
    @NonNull
    public static MRGSPurchaseEvent huawei(@Nullable final String purchaseDataJson, @Nullable final String signature) {
        return new HuaweiPurchaseEvent(purchaseDataJson, signature, null);
    }

    @NonNull
    public static MRGSPurchaseEvent samsung(@Nullable final String productJson, @Nullable final String purchaseJson) {
        return new SamsungPurchaseEvent(productJson, purchaseJson);
    }

    @NonNull
    public static MRGSPurchaseEvent huawei(@Nullable final String purchaseDataJson, @Nullable final String signature, @Nullable final String carrierId) {
        return new HuaweiPurchaseEvent(purchaseDataJson, signature, carrierId);
    }

    /**
     * Amazon purchase: product, receipt and user data JSON are each parsed into an MRGSMap and
     * copied field by field into the request.
     */
    public static final class AmazonPurchaseEvent extends MRGSPurchaseEvent {
        /**
         * Product JSON; its sku, productType, title, description and price are read.
         */
        @Nullable
        public final String productJson;
        /**
         * Receipt JSON; only receiptId is read.
         */
        @Nullable
        public final String receiptJson;
        /**
         * User data JSON; only userId is read, and it is posted as transactionUser.
         */
        @Nullable
        public final String userDataJson;

        public AmazonPurchaseEvent(@Nullable final String productJson, @Nullable final String receiptJson, @Nullable final String userDataJson) {
            super("amazon");
            this.productJson = productJson;
            this.receiptJson = receiptJson;
            this.userDataJson = userDataJson;
        }

        @Override
        @NonNull
        public Request toRequest() throws IllegalArgumentException {
            // All three inputs are checked before any parsing, in the order product, receipt, user
            // data, so the exception names the first one that fails.
            if (StringUtils.isEmpty(productJson)) {
                throw new IllegalArgumentException("productJson - cannot be null or empty");
            }
            if (StringUtils.isEmpty(receiptJson)) {
                throw new IllegalArgumentException("receiptJson - cannot be null or empty");
            }
            if (StringUtils.isEmpty(userDataJson)) {
                throw new IllegalArgumentException("userDataJson - cannot be null or empty");
            }

            // Every store in this class passes true as the second argument; active comes from the
            // base class and is always true.
            final Request.BankCheckRequest request = new Request.BankCheckRequest(active, true);
            request.postParams.put("billing", billing);

            // Product info
            final MRGSMap product = MRGSJson.mapWithString(productJson);
            // setTransactionId receives the product sku, while the posted transactionId below is
            // the receipt's receiptId; each product field is read with an empty-string default.
            request.setTransactionId(product.get("sku", ""));
            request.postParams.put("productType", product.get("productType", ""));
            request.productParams.put("localizedTitle", product.get("title", ""));
            request.productParams.put("localizedDescription", product.get("description", ""));
            request.productParams.put("price", product.get("price", ""));

            // Receipt info
            final MRGSMap receipt = MRGSJson.mapWithString(receiptJson);
            request.postParams.put("transactionId", receipt.get("receiptId", ""));

            // User info
            final MRGSMap userData = MRGSJson.mapWithString(userDataJson);
            // The request's user id is the MRGS user from currentUserId, kept apart from the
            // Amazon user id posted as transactionUser.
            request.setUserId(currentUserId());
            request.postParams.put("transactionUser", userData.get("userId", ""));

            return request;
        }
    }

    /**
     * Google Play purchase: skuDetails describes the product, purchaseData is the purchase and
     * dataSignature its signature; all three are also forwarded unchanged in sendingParams.
     */
    public static final class GooglePurchaseEvent extends MRGSPurchaseEvent {
        @Nullable
        public final String skuDetails;
        @Nullable
        public final String purchaseData;
        @Nullable
        public final String dataSignature;

        public GooglePurchaseEvent(@Nullable final String skuDetails, @Nullable final String purchaseData, @Nullable final String dataSignature) {
            super("google");
            this.skuDetails = skuDetails;
            this.purchaseData = purchaseData;
            this.dataSignature = dataSignature;
        }

        @NonNull
        @Override
        public Request toRequest() throws IllegalArgumentException {
            // Inputs are checked in the order sku details, purchase data, signature, before any
            // JSON parsing.
            if (StringUtils.isEmpty(skuDetails)) {
                throw new IllegalArgumentException("skuDetails - cannot be null or empty");
            }
            if (StringUtils.isEmpty(purchaseData)) {
                throw new IllegalArgumentException("purchaseData - cannot be null or empty");
            }
            if (StringUtils.isEmpty(dataSignature)) {
                throw new IllegalArgumentException("dataSignature - cannot be null or empty");
            }

            // purchaseData is parsed into skuData and skuDetails into skuMap; product fields come
            // from skuMap, while order id and quantity come from skuData.
            final MRGSMap skuData = MRGSJson.mapWithString(purchaseData);
            final MRGSMap skuMap = MRGSJson.mapWithString(skuDetails);
            final String skuId = skuMap.get("productId", "");
            final String title = skuMap.get("title", "");
            final String description = skuMap.get("description", "");
            final String productType = skuMap.get("type", "");

            // The two test SKUs get a fresh random hash followed by the current Unix time. Any
            // other SKU uses orderId when purchaseData has one. Failing that, it uses the MD5 hex
            // of productId, purchaseTime and purchaseToken joined into one string, so the same
            // purchase always gives the same id.
            final String transactionId = "android.test.purchased".equals(skuId) || "android.test.reward".equals(skuId)
                    ? MrgsUtils.randomIdHash() + MrgsUtils.currentUnixTime()
                    : (skuData.containsKey("orderId") ? skuData.valueForKey("orderId").toString()
                    : MrgsUtils.md5Hex("" + skuData.get("productId") + skuData.get("purchaseTime") + skuData.get("purchaseToken")));

            // price_amount_micros is scaled to currency units, e.g. 4990000 becomes 4.99; a
            // missing value leaves the Optional empty.
            final Object rawPrice = skuMap.get("price_amount_micros");
            final Optional<Double> priceOptional = rawPrice != null
                    ? Optional.of(Double.parseDouble(rawPrice.toString()) * 0.000001D) : Optional.EMPTY;
            final Object rawCurrencyCode = skuMap.get("price_currency_code");
            final Optional<String> currencyCodeOptional = rawCurrencyCode != null
                    ? Optional.of((String) rawCurrencyCode) : Optional.EMPTY;
            final String priceString = skuMap.get("price", "");
            // The receipt is a JSON object holding the signature and the unchanged purchaseData
            // string under "signature" and "data".
            final String transactionReceipt = MRGSJson.stringWithMap(new MRGSMap().addObject("signature", dataSignature).addObject("data", purchaseData));
            // Quantity defaults to 1 when purchaseData has none.
            final Integer quantity = skuData.get("quantity", 1);

            final Request.BankCheckRequest request = new Request.BankCheckRequest(active, true);
            request.setTransactionId(skuId);
            request.productParams.put("localizedDescription", description);
            request.productParams.put("localizedTitle", title);
            request.postParams.put("productType", productType);
            request.setUserId(currentUserId());
            request.postParams.put("transactionId", transactionId);
            request.postParams.put("transactionReceipt", transactionReceipt);
            request.postParams.put("billing", billing);
            request.postParams.put("quantity", quantity);
            request.sendingParams.put("GOOGLE_ITEM", skuDetails);
            request.sendingParams.put("GOOGLE_DATA", purchaseData);
            request.sendingParams.put("GOOGLE_SIGNATURE", dataSignature);

            // setPrice is used only when both the numeric price and the currency code exist;
            // otherwise the display price string is stored as the product price.
            if (priceOptional.isPresent() && currencyCodeOptional.isPresent()) {
                request.setPrice(priceOptional.get(), currencyCodeOptional.get());
            } else {
                request.productParams.put("price", priceString);
            }

            return request;
        }
    }

    /**
     * Huawei purchase: only purchase data and its signature are required; carrierId is optional.
     */
    public static final class HuaweiPurchaseEvent extends MRGSPurchaseEvent {
        @Nullable
        public final String carrierId;
        @Nullable
        public final String inAppPurchaseData;
        @Nullable
        public final String inAppSignature;

        public HuaweiPurchaseEvent(@Nullable final String inAppPurchaseData, @Nullable final String inAppSignature, @Nullable final String carrierId) {
            super("huawei");
            this.inAppPurchaseData = inAppPurchaseData;
            this.inAppSignature = inAppSignature;
            this.carrierId = carrierId;
        }

        @Override
        @NonNull
        public Request toRequest() throws IllegalArgumentException {
            // Purchase data is checked before the signature, and both are checked before parsing.
            if (StringUtils.isEmpty(inAppPurchaseData)) {
                throw new IllegalArgumentException("inAppPurchaseDataJson - cannot be null or empty");
            }
            if (StringUtils.isEmpty(inAppSignature)) {
                throw new IllegalArgumentException("inAppSignature - cannot be null or empty");
            }

            final MRGSMap purchaseDataMap = MRGSJson.mapWithString(inAppPurchaseData);
            final String productId = purchaseDataMap.get("productId", "");
            final String productName = purchaseDataMap.get("productName", "");
            final String productType;
            // kind maps 0, 1 and 2 to cons, noncons and subs; any other value, including the -1
            // default for a missing kind, becomes unknown.
            switch (purchaseDataMap.get("kind", -1)) {
                case 0:
                    productType = "cons";
                    break;
                case 1:
                    productType = "noncons";
                    break;
                case 2:
                    productType = "subs";
                    break;
                default:
                    productType = "unknown";
                    break;
            }
            final String orderId = purchaseDataMap.get("orderId", "");
            // price is read as hundredths of the currency unit: 499 gives 4.99 for setPrice.
            final Object rawPrice = purchaseDataMap.get("price");
            final Optional<Double> amountOptional = rawPrice != null
                    ? Optional.of(Double.parseDouble(rawPrice.toString()) * 0.01D) : Optional.EMPTY;
            final String currencyCode = purchaseDataMap.get("currency", "");

            // Same receipt shape as Google: the signature plus the unchanged purchase data string.
            final MRGSMap signedReceipt = new MRGSMap().addObject("signature", inAppSignature).addObject("data", inAppPurchaseData);
            final String receiptData = MRGSJson.stringWithMap(signedReceipt);

            final Request.BankCheckRequest request = new Request.BankCheckRequest(active, true);
            request.setTransactionId(productId);
            request.productParams.put("localizedTitle", productName);
            request.postParams.put("productType", productType);
            request.setUserId(currentUserId());
            request.postParams.put("transactionId", orderId);
            request.postParams.put("transactionReceipt", receiptData);
            request.postParams.put("billing", billing);

            // The same price is converted to micros for HUAWEI_ITEM: 499 times 10000 gives
            // 4990000, which matches 4.99 units. A missing price gives 0, and Integer.parseInt
            // requires a whole-number price text here.
            final Object rawAmount = purchaseDataMap.get("price");
            final int amount = (rawAmount != null
                    ? Optional.of(Integer.parseInt(rawAmount.toString()) * 10000) : Optional.EMPTY).orElse(0);
            // HUAWEI_ITEM uses the Google sku detail key names productId, price_amount_micros,
            // price_currency_code and type, plus transaction_id.
            final MRGSMap itemMap = new MRGSMap();
            itemMap.put("productId", productId);
            itemMap.put("transaction_id", orderId);
            itemMap.put("price_amount_micros", amount);
            itemMap.put("price_currency_code", currencyCode);
            itemMap.put("type", productType);

            request.sendingParams.put("HUAWEI_ITEM", itemMap);

            // carrierId is posted only when it is non-empty.
            if (StringUtils.isNotEmpty(carrierId)) {
                request.postParams.put("carrierId", carrierId);
            }

            // A price is set only with both an amount and a non-empty currency; unlike Google and
            // Samsung, there is no fallback price string.
            if (amountOptional.isPresent() && currencyCode.length() > 0) {
                request.setPrice(amountOptional.get(), currencyCode);
            }

            return request;
        }
    }

    /**
     * Samsung purchase: product JSON gives item and price fields, and purchase JSON gives payment
     * id, purchase id and an optional verify URL.
     */
    public static final class SamsungPurchaseEvent extends MRGSPurchaseEvent {
        @Nullable
        public final String productJson;
        @Nullable
        public final String purchaseJson;

        public SamsungPurchaseEvent(@Nullable final String productJson, @Nullable final String purchaseJson) {
            super("samsung");
            this.productJson = productJson;
            this.purchaseJson = purchaseJson;
        }

        @NonNull
        @Override
        public Request toRequest() throws IllegalArgumentException {
            // Product JSON is checked before purchase JSON, and both are checked before parsing.
            if (StringUtils.isEmpty(productJson)) {
                throw new IllegalArgumentException("productVoJson - cannot be null or empty");
            }
            if (StringUtils.isEmpty(purchaseJson)) {
                throw new IllegalArgumentException("purchaseVoJson - cannot be null or empty");
            }

            final Request.BankCheckRequest request = new Request.BankCheckRequest(active, true);
            request.postParams.put("billing", billing);
            request.setUserId(currentUserId());

            // Product data
            final MRGSMap productVoMap = MRGSJson.mapWithString(productJson);
            final String itemId = productVoMap.get("mItemId", "");
            request.setTransactionId(itemId);
            final String productType = productVoMap.get("mType", "");
            request.postParams.put("productType", productType);
            request.productParams.put("localizedTitle", productVoMap.get("mItemName", ""));
            request.productParams.put("localizedDescription", productVoMap.get("mItemDesc", ""));

            // mItemPrice is cast straight to Double, so the parsed map must hold it as a floating
            // value.
            final Object rawPrice = productVoMap.get("mItemPrice");
            final Optional<Double> priceOptional = rawPrice != null ? Optional.of((Double) rawPrice) : Optional.EMPTY;
            final Object rawCurrencyCode = productVoMap.get("mCurrencyCode");
            final Optional<String> currencyCodeOptional = rawCurrencyCode != null
                    ? Optional.of((String) rawCurrencyCode) : Optional.EMPTY;

            if (priceOptional.isPresent() && currencyCodeOptional.isPresent()) {
                request.setPrice(priceOptional.get(), currencyCodeOptional.get());
            } else {
                // Without both price and currency, the display string mItemPriceString is stored
                // as the price.
                request.productParams.put("price", productVoMap.get("mItemPriceString", ""));
            }

            // Purchase data
            final MRGSMap purchaseVoMap = MRGSJson.mapWithString(purchaseJson);
            // mPaymentId is posted as transactionId and mPurchaseId as transactionReceipt.
            final String transactionId = purchaseVoMap.get("mPaymentId", "");
            request.postParams.put("transactionId", transactionId);
            request.postParams.put("transactionReceipt", purchaseVoMap.get("mPurchaseId", ""));

            // Verify URL transfer
            final String verifyUrl = purchaseVoMap.get("mVerifyUrl", "");
            // verifyUrl is posted only when it is non-empty.
            if (verifyUrl != null && verifyUrl.length() > 0) {
                request.postParams.put("verifyUrl", verifyUrl);
            }

            // Item additional data
            final Object rawAmount = productVoMap.get("mItemPrice");
            final Optional<String> amountOptional = rawAmount != null
                    ? Optional.of(String.valueOf(Math.round((Double) rawAmount * 1000000))) : Optional.EMPTY;
            final String amount = amountOptional.orElse("0");
            final String currencyCode = currencyCodeOptional.orElse("");

            final MRGSMap itemMap = new MRGSMap();
            itemMap.put("productId", itemId);
            itemMap.put("transaction_id", transactionId);
            itemMap.put("price_amount_micros", amount);
            itemMap.put("price_currency_code", currencyCode);
            itemMap.put("type", productType);

            request.sendingParams.put("SAMSUNG_ITEM", itemMap);

            return request;
        }
    }

    /**
     * Event for custom billing that cannot produce a request: toRequest always throws.
     */
    public static final class CustomPurchaseEvent extends MRGSPurchaseEvent {
        public CustomPurchaseEvent() {
            super("custom");
        }

        @NonNull
        @Override
        public Request toRequest() {
            throw new IllegalArgumentException("CustomPurchaseEvent can't converted to MRGSRequest.");
        }
    }

    /**
     * Store name fixed by the subclass constructor and posted as billing in each request.
     */
    @NonNull
    public final String billing;
    /**
     * Always true; passed as the first argument to every BankCheckRequest built here.
     */
    public final boolean active;

    /**
     * Only subclasses can call this, each with its store name; active is set here and is not taken
     * as an argument.
     */
    public MRGSPurchaseEvent(String billing) {
        this.billing = billing;
        active = true;
    }
}
