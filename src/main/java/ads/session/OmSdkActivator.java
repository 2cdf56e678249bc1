/*
 * Activates the OM SDK once, using the context from the owner, and reports the attempt. When the
 * SDK is already active it does nothing. Otherwise it activates the SDK and hands an OM_SDK
 * session record to the n1_2 instance returned by n1_2.b().
 */
package ads.session;

import com.google.gson.JsonObject;
import com.iab.omid.library.vungle.Omid;
import com.vungle.warren.model.q_2;
import com.vungle.warren.n1_2;
import com.vungle.warren.session.SessionAttribute;
import com.vungle.warren.session.SessionEvent;

public final class OmSdkActivator implements Runnable {
    // region Properties
    public final OmSdkOwner owner;
    // endregion

    // region Constructor
    public OmSdkActivator(final OmSdkOwner p) {
        this.owner = p;
    }
    // endregion

    // region Runnable
    @Override
    public final void run() {
        if(Omid.isActive()) {
            return;
        }

        Omid.activate(owner.contextProvider.get());

        final n1_2 tracker = n1_2.b();
        final JsonObject p = new JsonObject();

        p.addProperty("event", SessionEvent.OM_SDK.toString());
        p.addProperty(SessionAttribute.ENABLED.toString(), true);
        // This is read after activate, so the record shows whether activation took effect, not the
        // state before the call.
        p.addProperty(SessionAttribute.SUCCESS.toString(), Omid.isActive());

        tracker.d(new q_2(SessionEvent.OM_SDK, p));
    }
    // endregion
}
