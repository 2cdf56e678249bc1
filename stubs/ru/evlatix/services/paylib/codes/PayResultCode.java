// Stand-in for the payment library (renamed third-party code, not served): raw status codes the
// payment service sends.
package ru.evlatix.services.paylib.codes;

public enum PayResultCode {
    SUCCESS(0), ERROR(1), CANCELLED(2);

    private final int rawCode;

    PayResultCode(int rawCode) {
        this.rawCode = rawCode;
    }

    public int getRawCode() {
        return rawCode;
    }
}
