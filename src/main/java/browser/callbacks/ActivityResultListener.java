/*
 * Callback that receives an activity result as its request code, result code and Intent data.
 */
package browser.callbacks;

import android.content.Intent;

public interface ActivityResultListener {

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
