/*
 * Groups the billing value types into two kinds. Three read-only interfaces describe results for
 * purchases, product queries and transactions. Two mutable request classes are filled by callers
 * before being passed to MRGSBilling.buyItem or requestProductsInfo. The private constructor
 * leaves the outer class as a namespace only.
 */
package games.my.mrgs.billing;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import games.my.mrgs.MRGSError;
import app.optional.Optional;
import common.RequestParam;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class MRGSBillingEntities {

    public interface MRGSBankPurchaseResult {

        @NonNull
        String getProductId();

        @Nullable
        String getDeveloperPayload();

        @Nullable
        MRGSBillingProduct getPurchaseItem();

        @Nullable
        MRGSBankTransaction getTransaction();

        @Nullable
        MRGSError getError();

        boolean isError();
    }

    public interface MRGSBankProductsResponse {

        @Nullable
        List<MRGSBillingProduct> getValidItems();

        @Nullable
        List<String> getInvalidItems();

        @Nullable
        MRGSError getError();

        boolean isError();
    }

    public interface MRGSBankTransaction {

        int getQuantity();

        @Nullable
        String getTransactionId();

        @Nullable
        String getSignature();

        @Nullable
        String getRawPurchaseResult();

        boolean isFirstForUser();

        boolean isFirstForDevice();

        boolean isFirstForApplication();
    }

    public static class MRGSBankProductsRequest {

        /**
         * A HashSet of (productId, identifier) pairs; repeated pairs collapse only if RequestParam
         * defines equals and hashCode.
         */
        private final Set<RequestParam<String, String>> items = new HashSet<>();

        public MRGSBankProductsRequest(@NonNull String productId, @NonNull String identifier) {
            add(productId, identifier);
        }

        /**
         * Leaves the set empty, so isEmpty is true until add is called.
         */
        public MRGSBankProductsRequest() {

        }

        public void add(String productId, String identifier) {
            add(Collections.singletonList(productId), identifier);
        }

        /**
         * Each product id becomes its own pair with the shared identifier: add(["a", "b"], "x")
         * stores ("a", "x") and ("b", "x").
         */
        public void add(@NonNull Collection<String> productIds, @NonNull String identifier) {
            for (String i : productIds) items.add(new RequestParam<>(i, identifier));
        }

        @NonNull
        public Set<RequestParam<String, String>> getItems() {
            // Returns the live set, not a copy, so changes made by the caller alter this request.
            return items;
        }

        public boolean isEmpty() {
            return items.isEmpty();
        }
    }

    public static class MRGSBankPurchaseRequest {

        private final String productId;
        private final Optional<String> developerPayload;

        private String obfuscatedProfileId;
        private String obfuscatedAccountId;
        private Optional<String> oldSubscriptionId = (Optional<String>) Optional.EMPTY;

        public MRGSBankPurchaseRequest(@NonNull String productId) {
            this.productId = productId;
            // Field initializers run before this body, so oldSubscriptionId still holds
            // Optional.EMPTY here and the payload is empty; hasDeveloperPayload then returns
            // false.
            this.developerPayload = oldSubscriptionId;
        }

        public MRGSBankPurchaseRequest(@NonNull String productId, @Nullable String developerPayload) {
            this.productId = productId;
            // A null payload also yields an empty Optional, so in that case this behaves like the
            // one-argument constructor.
            this.developerPayload = Optional.ofNullable(developerPayload);
        }

        @NonNull
        public String getProductId() {
            return productId;
        }

        @NonNull
        public Optional<String> getDeveloperPayload() {
            return developerPayload;
        }

        public boolean hasDeveloperPayload() {
            return developerPayload.isPresent();
        }

        @Nullable
        public String getObfuscatedProfileId() {
            return obfuscatedProfileId;
        }

        public void setObfuscatedProfileId(@Nullable String obfuscatedProfileId) {
            this.obfuscatedProfileId = obfuscatedProfileId;
        }

        @Nullable
        public String getOldSubscriptionId() {
            // Unwraps to null when no old subscription was set or when null was passed to the
            // setter.
            return oldSubscriptionId.orElse(null);
        }

        public void setOldSubscriptionId(@Nullable String oldSubscriptionId) {
            this.oldSubscriptionId = Optional.ofNullable(oldSubscriptionId);
        }

        @Nullable
        public String getObfuscatedAccountId() {
            return obfuscatedAccountId;
        }

        public void setObfuscatedAccountId(@Nullable String obfuscatedAccountId) {
            this.obfuscatedAccountId = obfuscatedAccountId;
        }
    }

    private MRGSBillingEntities() {
    }
}
