/*
 * Runnable that asks h_2.C for a two-element string array and, if the first element is non-empty,
 * passes it to the listener as "gaid" and the second element, parsed as a Boolean, as "lat". After
 * the attempt, even one that throws, it sets the listener's b flag to false.
 */
package advertising;

import android.content.Context;
import android.text.TextUtils;

import com.ironsource.environment.h_2;

// Source for gaid and lat
public final class GaidFetcher implements Runnable {

        public final com.ironsource.environment.c.a_2 listener;
        public final Context context;

        public GaidFetcher(com.ironsource.environment.c.a_2 listener, Context context) {
            this.listener = listener;
            this.context = context;
        }

        @Override
        public final void run() {
            com.ironsource.environment.c.a_2 listener = this.listener;

            try {
                if (this.context != null) {
                    String[] gaid = h_2.C(this.context);
                    if (gaid != null && gaid.length == 2) {
                        String _gaid = gaid[0];
                        // Boolean.valueOf gives true only for "true" in any letter case; any other
                        // text gives false.
                        Boolean lat = Boolean.valueOf(gaid[1]);
                        if (!TextUtils.isEmpty(_gaid)) {
                            listener.a("gaid", _gaid);
                            listener.a("lat", lat);
                        }
                    }
                }
            } catch (Exception e) {
            }
            listener.b.set(false);
        }
    }
