// Stand-in for the account-link service SDK (renamed third-party code, not served): The link service app is not installed.
package ru.evlatix.velrinix.vk.sdk.error;

public class NoVelriNixServiceException extends VelriNixException {
    public NoVelriNixServiceException() {
        super(null, "The link service app is not installed");
    }
}
