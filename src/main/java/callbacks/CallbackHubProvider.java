package callbacks;

import mrgs.DeferredListener;

/**
 * The one hub that passes activity starts and stops to the bundled SDK; made by MRGSInitProvider
 * or by the SDK's start, whichever runs first.
 */
public final class CallbackHubProvider {
    public static volatile DeferredListener instance;

    private CallbackHubProvider() {
    }
}
