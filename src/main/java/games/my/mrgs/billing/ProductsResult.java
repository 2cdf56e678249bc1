/*
 * Holds the outcome of a product query: either an error, or a list of valid products with a list
 * of invalid ids. The list constructor copies both inputs, so later changes to the caller's lists
 * don't show here. The error constructor leaves both lists null, so callers test isError before
 * reading them.
 */
package games.my.mrgs.billing;

import games.my.mrgs.MRGSError;

import java.util.ArrayList;
import java.util.List;

public final class ProductsResult implements MRGSBillingEntities.MRGSBankProductsResponse {

    public MRGSError error;
    public ArrayList<MRGSBillingProduct> validItems;
    public ArrayList<String> invalidItems;

    public static ProductsResult of(final ArrayList<MRGSBillingProduct> validItems, final List<String> invalidItems) {
        return new ProductsResult(validItems, invalidItems);
    }

    /**
     * Copying the inputs through the ArrayList constructor means a null list argument throws
     * NullPointerException.
     */
    public ProductsResult(final ArrayList<? extends MRGSBillingProduct> validItems, final List<String> invalidItems) {
        this.validItems = new ArrayList<>(validItems);
        this.invalidItems = new ArrayList<>(invalidItems);
    }

    /**
     * Both item lists stay null on this path.
     */
    public ProductsResult(final MRGSBillingError error) {
        this.error = error;
    }

    @Override
    public MRGSError getError() {
        return error;
    }

    @Override
    public boolean isError() {
        return error != null;
    }

    @Override
    public List<String> getInvalidItems() {
        return invalidItems;
    }

    @Override
    public List<MRGSBillingProduct> getValidItems() {
        return validItems;
    }

}
