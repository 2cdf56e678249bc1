// Stand-in for the outside API client SDK (not served): the captcha screen (image, progress bar, answer field).
package com.vk.api.sdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.vk.api.sdk.utils.CaptchaSignal;

public class VKCaptchaActivity extends Activity {
    /** The typed answer of the last captcha, or null when cancelled. */
    public static volatile String answer;

    public ImageView b;
    public ProgressBar c;
    public EditText d;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        b = new ImageView(this);
        c = new ProgressBar(this);
        d = new EditText(this);
        d.setHint(android.R.string.ok);
        root.addView(b);
        root.addView(c);
        root.addView(d);
        setContentView(root);
        answer = null;
    }

    @Override
    public void finish() {
        answer = d == null || d.getText().length() == 0 ? null : d.getText().toString();
        super.finish();
        CaptchaSignal.release();
    }
}
