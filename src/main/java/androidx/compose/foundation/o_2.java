/*
 * Applies value and content through Updater.c on the first composer and then calls its c. It wraps
 * the second composer in a new z0_2.
 */
package androidx.compose.foundation;

import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.z0_2;
import androidx.compose.ui.platform.p1_2;

import core.provider2.Function2;

public final class o_2 {
    public static z0_2 a(ComposerImpl composerImpl, p1_2 value, Function2 content, ComposerImpl composerImpl2) {
        Updater.c(composerImpl, value, content);
        composerImpl.c();
        // The result wraps composerImpl2, not the composer that was just updated, although nothing
        // stops the two from being one object.
        return new z0_2<>(composerImpl2);
    }
}
