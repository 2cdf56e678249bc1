/*
 * Activity that runs the MyGames login in a Custom Tab and turns the tab's outcome into a
 * controller call. On first start it builds a MyGamesLoginController from the launch extras, opens
 * the controller's auth URL in a browser tab for a result, and hands any VIEW intent, at start or
 * via onNewIntent, to the controller as a redirect. A canceled tab result arms a delayed cancel
 * task that a redirect arriving through onNewIntent removes; back press reports a user-canceled
 * error. The controller's settings are saved with the instance state so a re-created activity
 * rebuilds it without relaunching the tab.
 */
package games.my.mrgs.authentication.mygames.internal.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import games.my.mrgs.MRGSError;
import games.my.mrgs.MRGSLog;
import games.my.mrgs.authentication.MRGSAuthenticationError;
import games.my.mrgs.authentication.internal.Dismissible;

import androidx.core.app.ActivityCompat;
import androidx.core.app.BundleCompat;

import java.util.ArrayList;


public final class CustomTabMainActivity extends Activity implements Dismissible {
    public static final int
            NO_RESULT_CODE = Activity.RESULT_CANCELED;

    /**
     * Main-thread handler; the cancel task must be posted and removed on this same handler.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public MyGamesLoginController loginController;
    /**
     * Set only between a canceled tab result and either the delayed run or the next onNewIntent.
     */
    public CustomTabCancelTask pendingTimeout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        MRGSLog.vp("MRGSMyGames CustomTabMainActivity onCreate " + savedInstanceState);
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // Re-created activity: the controller comes from saved state and no new tab is opened.
            loginController = new MyGamesLoginController(this, savedInstanceState);
        } else {
            Bundle options = getIntent().getBundleExtra("CustomTabMainActivity.extra_params");
            // Without extras there is nothing to build, so the activity finishes before a
            // controller exists; returning here keeps tryHandleLogin from running with a null
            // controller.
            if (options == null || options.isEmpty()) {
                MRGSLog.vp("MRGSMyGames CustomTabMainActivity extras can't be null or empty");
                finish();
                return;
            }

            loginController = new MyGamesLoginController(this, options);

            Uri uri = Uri.parse(loginController.buildAuthUrl());
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // A fresh intent never has this extra, so the session entry is always added with a
            // null binder.
            if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                Bundle sessionExtras = new Bundle();
                BundleCompat.putBinder(sessionExtras, "android.support.customtabs.extra.SESSION", null);
                intent.putExtras(sessionExtras);
            }
            intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
            // The custom tab gets no toolbar colour of its own.
            Integer toolbarColor = null;
            Bundle colorExtras = new Bundle();
            if (toolbarColor != null) {
                colorExtras.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
            }
            intent.putExtras(colorExtras);
            intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
            Intent launchIntent = intent;
            launchIntent.setData(uri);
            // Started for a result so that closing the tab is reported in onActivityResult.
            ActivityCompat.startActivityForResult(this, launchIntent, 1894, null);
        }

        tryHandleLogin(getIntent());
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        MyGamesLoginController controller = loginController;
        // This bundle is what onCreate later passes to MyGamesLoginController when the activity is
        // re-created; the keys written here form that state.
        savedInstanceState.putString("APP_ID_KEY", controller.appId);
        savedInstanceState.putString("APP_NAME_KEY", controller.appName);
        savedInstanceState.putString("CLIENT_ID_KEY", controller.clientId);
        savedInstanceState.putString("CLIENT_SOURCE", controller.clientSource);
        savedInstanceState.putString("locale", controller.locale);
        savedInstanceState.putBoolean("should_hide_brand", controller.hideBrand);
        savedInstanceState.putBoolean("should_use_dev_environment", controller.useDevEnvironment);
        savedInstanceState.putString("show_auth_btn", controller.showAuthButton);
        savedInstanceState.putStringArrayList("signup_exclude", new ArrayList<>(controller.signupExclude));
        savedInstanceState.putParcelable("LOGIN_RESULT_RECEIVER_KEY", controller.resultReceiver);
    }

    @Override
    public void onNewIntent(Intent intent) {
        MRGSLog.vp("MRGSMyGames CustomTabMainActivity onNewIntent " + intent);

        // Removing the pending cancel task first means a redirect that lands within the 100 ms
        // window is not followed by a cancellation.
        if (pendingTimeout != null) {
            handler.removeCallbacks(pendingTimeout);
            pendingTimeout = null;
        }

        super.onNewIntent(intent);

        tryHandleLogin(intent);
    }

    public void tryHandleLogin(Intent intent) {
        // Intents with any other action are ignored.
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            String url = intent.getDataString();
            MRGSLog.vp("MRGSMyGames CustomTabMainActivity tryHandleLogin " + url);
            loginController.handleRedirect(url);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == 1894 && resultCode == NO_RESULT_CODE) {
            // The cancel task runs after a short delay unless onNewIntent removes it first.
            pendingTimeout = new CustomTabCancelTask(this, requestCode);
            handler.postDelayed(pendingTimeout, 100L);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        MRGSAuthenticationError error = MRGSAuthenticationError.USER_CANCELED;
        loginController.sendError(new MRGSError(error.code, error.description));
    }

    @Override
    public void dismiss() {
        // Guard so repeated dismiss calls finish the activity only once.
        if (isFinishing()) {
            return;
        }

        finish();
    }
}
