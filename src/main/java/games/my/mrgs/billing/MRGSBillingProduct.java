/*
 * Read-only view of a store product: its id, type, title and description, the current, original
 * and introductory prices as strings with micro-unit variants, the currency and the introductory
 * period.
 */
package games.my.mrgs.billing;

/**
 * A store product as the billing facade reports it.
 */
public interface MRGSBillingProduct {
    String getSku();

    String getType();

    String getPrice();

    String getPriceMicros();

    String getOriginalPrice();

    String getOriginalPriceMicros();

    String getCurrency();

    String getTitle();

    String getDescription();

    String getIntroductoryPrice();

    String getIntroductoryPriceMicros();

    String getIntroductoryPriceCycles();

    String getIntroductoryPeriod();
}
