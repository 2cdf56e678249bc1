/*
 * Handles a click on an ad view through the engine's c handler. It stops when that handler exists
 * and its c() returns true. Otherwise it passes the view's context to the handler, or, when there
 * is no handler, passes the section's b value and the context to a helper.
 */
package ads;

import android.content.Context;
import android.view.View;

public final class AdClickListener implements View.OnClickListener {

    public final com.my.target.c0_2 adEngine;
    public final com.my.target.l0_2 adSection;

    public AdClickListener(com.my.target.c0_2 adEngine, com.my.target.l0_2 adSection) {
        this.adEngine = adEngine;
        this.adSection = adSection;
    }

    @Override
    public final void onClick(View view) {
        Context context = view.getContext();
        com.my.target.c0_2 adEngine = this.adEngine;
        com.my.target.r_2 clickHandler = adEngine.c;
        if (clickHandler != null && clickHandler.c()) {
            return;
        }
        com.my.target.r_2 trackingEngine = adEngine.c;
        if (trackingEngine == null) {
            androidx.compose.material.c0_2.b(this.adSection.b, context);
        } else {
            trackingEngine.a(context);
        }
    }

}
