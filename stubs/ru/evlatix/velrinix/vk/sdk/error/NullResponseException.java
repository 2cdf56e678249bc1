// Stand-in for the account-link service SDK (renamed third-party code, not served): The link service gave no answer.
package ru.evlatix.velrinix.vk.sdk.error;

public class NullResponseException extends VelriNixException {
    public NullResponseException() {
        super(null, "The link service gave no answer");
    }
}
