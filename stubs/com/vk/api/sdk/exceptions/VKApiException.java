// Stand-in for the outside API client SDK (not served): base error of an API call.
package com.vk.api.sdk.exceptions;

public class VKApiException extends Exception {
    public VKApiException(String message) {
        super(message);
    }

    public VKApiException(String message, Throwable cause) {
        super(message, cause);
    }
}
