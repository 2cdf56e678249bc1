// Stand-in for the vendor tracker SDK's app-set-id request (com.my.tracker is not served): the
// request that waits for the device's app set id, holding the id once it is known.
package com.my.tracker.obfuscated;

public final class AppSetIdRequest {
    public volatile String appSetId;
    public volatile int scope;
}
