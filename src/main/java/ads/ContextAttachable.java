/*
 * Contract for types that receive an Android Context through attach.
 */
package ads;

import android.content.Context;

public interface ContextAttachable {
    void attach(Context context);
}
