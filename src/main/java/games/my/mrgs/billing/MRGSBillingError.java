/*
 * Builds billing errors tagged with a domain. mrgsError uses the inherited MRGS_DOMAIN and
 * googleError the fixed domain "com.google". unknownUserError is an mrgsError with code 2 for
 * purchases attempted before a user is known.
 */
package games.my.mrgs.billing;

import games.my.mrgs.MRGSError;

public final class MRGSBillingError extends MRGSError {

    public static MRGSBillingError unknownUserError() {
        return mrgsError(
                2,
                "[MRGS] BuyItem: current user is unknown! Payment is not available! " +
                        "See more https://docs.example/Doc/en/payments/integration/base/#bank-user"
        );
    }

    public MRGSBillingError(String domain, int code, String errorMessage) {
        super(domain, code, errorMessage);
    }

    public static MRGSBillingError mrgsError(int code, String message) {
        return new MRGSBillingError(MRGS_DOMAIN, code, message);
    }

    public static MRGSBillingError googleError(int code, String message) {
        return new MRGSBillingError("com.google", code, message);
    }
}
