/*
 * Callback that receives a finished activity's request code, result code and result Intent, which
 * may be null.
 */
package games.my.mrgs.internal;

import android.content.Intent;

import androidx.annotation.Nullable;

/** listener of startActivityForResult */
public interface ActivityResultListener {
    void onActivityResult(int requestCode, int resultCode, @Nullable Intent data);
}
