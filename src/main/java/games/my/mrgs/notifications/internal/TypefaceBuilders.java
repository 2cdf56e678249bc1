/*
 * Wraps the Typeface.Builder FileDescriptor constructor, which exists only from API 26, so callers
 * must check the SDK level first.
 */
package games.my.mrgs.notifications.internal;

import android.graphics.Typeface;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.io.FileDescriptor;

public final class TypefaceBuilders {

    @RequiresApi(api = 26)
    public static Typeface.Builder createBuilder(@NonNull FileDescriptor fd) {
        return new Typeface.Builder(fd);
    }
}
