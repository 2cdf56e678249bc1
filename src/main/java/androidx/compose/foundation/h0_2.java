/*
 * Sets a magnifier builder's clipping flag and turns session tickets on for an SSL socket; a has
 * an empty body.
 */
package androidx.compose.foundation;

import android.net.ssl.SSLSockets;
import android.widget.Magnifier;

import javax.net.ssl.SSLSocket;

public final class h0_2 {
    public static void a() {
    }

    public static void b(Magnifier.Builder builder, boolean enabled) {
        builder.setClippingEnabled(enabled);
    }

    /**
     * The value passed is always true, so this helper cannot turn tickets off.
     */
    public static void c(SSLSocket socket) {
        SSLSockets.setUseSessionTickets(socket, true);
    }
}
