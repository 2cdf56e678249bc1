/*
 * An immutable result made of a numeric response code and a debug message, built through the
 * mutable Builder; the code defaults to 0 and the message to empty.
 */
package app.billing3;

public final class BillingResult2 {
    public final int responseCode;
    public final String debugMessage;

    public static BillingResult2.Builder builder() {
        return new BillingResult2.Builder();
    }

    public BillingResult2(BillingResult2.Builder builder) {
        responseCode = builder.responseCode;
        debugMessage = builder.debugMessage;
    }

    public static final class Builder {
        public int responseCode;
        public String debugMessage = "";

        public final BillingResult2 build() {
            return new BillingResult2(this);
        }
    }
}
