package util;

import errors.VkWebAppRequest;

/** Holds one request of an event (and the answer's version) while it is handled. */
public class RequestEventHandler implements EventHandler {
    public final VkWebAppRequest request;
    public final int version;

    public RequestEventHandler(VkWebAppRequest request, int version) {
        this.request = request;
        this.version = version;
    }
}
