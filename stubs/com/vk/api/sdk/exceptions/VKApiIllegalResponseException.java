// Stand-in for the outside API client SDK (not served): an answer that could not be read.
package com.vk.api.sdk.exceptions;

public class VKApiIllegalResponseException extends VKApiException {
    public VKApiIllegalResponseException(Throwable cause) {
        super(String.valueOf(cause), cause);
    }

    public VKApiIllegalResponseException(String message) {
        super(message);
    }
}
