/*
 * Clears a notification builder's shortcut id, and creates a class loader that loads dex code from
 * a byte buffer under the given parent loader.
 */
package app.dispatch2;

import android.app.Notification;

import dalvik.system.InMemoryDexClassLoader;

import java.nio.ByteBuffer;

public final class m0_2 {
    public static Notification.Builder a(Notification.Builder builder) {
        return builder.setShortcutId(null);
    }

    public static InMemoryDexClassLoader c(ByteBuffer buffer, ClassLoader parent) {
        return new InMemoryDexClassLoader(buffer, parent);
    }
}
