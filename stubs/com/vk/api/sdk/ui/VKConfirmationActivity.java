// Stand-in for the outside API client SDK (not served): the screen that asks the user to confirm an
// action; its dialog's "yes" sets confirmed and closes it.
package com.vk.api.sdk.ui;

import android.app.Activity;

public class VKConfirmationActivity extends Activity {
    public static volatile boolean confirmed;
}
