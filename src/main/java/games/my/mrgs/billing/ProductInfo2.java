/*
 * Mutable product record that billing back ends fill in and callers read through
 * MRGSBillingProduct. Every string field starts non-null (type starts as "cons"), so the getters
 * return strings unless null is passed or assigned. Price micros and currency fall back to the
 * deprecated extras map when the field check fails. Equality and hash code use only sku.
 */
package games.my.mrgs.billing;

import games.my.mrgs.MRGSMap;

public class ProductInfo2 implements MRGSBillingProduct {

    public String sku = "";
    /**
     * AmazonBilling treats "cons" as consumable and sets "subs" or "noncons" for the other store
     * types.
     */
    public String type = "cons";
    public String price = "";
    public String priceMicros = "";
    public String originalPrice = "";
    public String originalPriceMicros = "";
    public String title = "";
    public String description = "";
    public String introductoryPrice = "";
    public String introductoryPriceMicros = "";
    public String introductoryPriceCycles = "";
    public String introductoryPeriod = "";
    public String currency = "";

    @Deprecated
    public MRGSMap extras = new MRGSMap();

    @Deprecated
    public String transactionId = "";
    public String reservedSecondary;
    @Deprecated
    public String reservedTertiary;
    @Deprecated
    public final String reservedPrimary;

    public ProductInfo2() {
        reservedPrimary = "";
        reservedSecondary = "";
        reservedTertiary = "";
    }

    public ProductInfo2(final String sku) {
        reservedPrimary = "";
        reservedSecondary = "";
        reservedTertiary = "";
        this.sku = sku;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if ((o == null) || (getClass() != o.getClass())) {
            return false;
        }
        final ProductInfo2 that = (ProductInfo2) o;
        return sku != null ? sku.equals(that.sku) : that.sku == null;
    }

    @Override
    public int hashCode() {
        // Null sku hashes to 0, matching equals, which treats two null skus as equal.
        return sku != null ? sku.hashCode() : 0;
    }

    public String getSku() {
        return sku;
    }

    public String getType() {
        return type;
    }

    public String getPrice() {
        return price;
    }

    @Override
    public String getPriceMicros() {
        // When m_2.h(priceMicros) is false the field is returned. Otherwise the
        // "price_amount_micros" entry of extras is returned as text, and "" if that is absent too.
        if (!androidx.compose.foundation.text.m_2.h(priceMicros)) {
            return priceMicros;
        }
        if (extras != null) {
            final Object value = extras.get("price_amount_micros");
            if (value != null) {
                return value.toString();
            }
        }
        return "";
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    @Override
    public String getOriginalPriceMicros() {
        return originalPriceMicros;
    }

    @Override
    public String getCurrency() {
        // Same fallback as getPriceMicros, using the "price_currency_code" entry of extras.
        if (!androidx.compose.foundation.text.m_2.h(currency)) {
            return currency;
        }
        if (extras != null) {
            final Object value = extras.get("price_currency_code");
            if (value != null) {
                return value.toString();
            }
        }
        return "";
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String getIntroductoryPrice() {
        return introductoryPrice;
    }

    @Override
    public String getIntroductoryPriceMicros() {
        return introductoryPriceMicros;
    }

    @Override
    public String getIntroductoryPriceCycles() {
        return introductoryPriceCycles;
    }

    @Override
    public String getIntroductoryPeriod() {
        return introductoryPeriod;
    }

    @Override
    public String toString() {
        final StringBuilder b = new StringBuilder("MRGSBankProduct = {");
        if (sku != null) {
            b.append("  sku = ").append(sku).append(";\n");
        }
        if (price != null) {
            b.append("  price = ").append(price).append(";\n");
        }

        if (originalPrice != null) {
            b.append("  originalPrice = ").append(originalPrice).append(";\n");
        }
        if (introductoryPrice != null) {
            b.append("  introductoryPrice = ").append(introductoryPrice).append(";\n");
        }
        if (introductoryPeriod != null) {
            b.append("  introductoryPeriod = ").append(introductoryPeriod).append(";\n");
        }
        if (title != null) {
            b.append("  title = ").append(title).append(";\n");
        }
        if (type != null) {
            b.append("  type = ").append(type).append(";\n");
        }
        if (description != null) {
            b.append("  description = ").append(description).append(";\n");
        }
        b.append("}\n");
        return b.toString();
    }
}
