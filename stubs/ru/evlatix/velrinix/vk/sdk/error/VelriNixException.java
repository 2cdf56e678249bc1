// Stand-in for the account-link service SDK (renamed third-party code, not served): an error the
// link service reports, with its code.
package ru.evlatix.velrinix.vk.sdk.error;

public class VelriNixException extends Exception {
    private final Integer code;

    public VelriNixException(Integer code, String message) {
        super(message);
        this.code = code;
    }

    /** The service's error code, or null. */
    public Integer a() {
        return code;
    }
}
