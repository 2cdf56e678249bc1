// Stand-in for the account-link service SDK (renamed third-party code, not served): Could not connect to the link service.
package ru.evlatix.velrinix.vk.sdk.error;

public class FailedToConnectException extends VelriNixException {
    public FailedToConnectException() {
        super(null, "Could not connect to the link service");
    }
}
