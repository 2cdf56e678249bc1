/*
 * Hosts a NativeActivity and bridges Android events to the native library through static native
 * methods: default-network changes, captured pointer motion, back presses and microphone
 * permission results. The network monitor and the input device listener are registered in onResume
 * and unregistered in onPause. On API 26+, pointer capture is requested whenever the window gains
 * focus and retried every 500 ms until it is held; losing focus sets a flag that ends the retries.
 * The public toggle methods post to the UI thread and forward to the overlay menu, whose
 * visibility callbacks keep the state fields and overlay button colors in step.
 */
package net.dranevik.android;

import android.Manifest;
import android.app.NativeActivity;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.PointerIcon;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

public class PlaykeyMainActivity extends NativeActivity {

    /**
     * Matched in onRequestPermissionsResult so microphone results are told apart from other
     * permission requests, which go to super.
     */
    private final static  int           PERMISSION_REQUEST_CODE_MICROPHONE = 1;

    private static final  String        tag_ = "Playkey";
    /**
     * Called once per microphone dialog result, with false when RECORD_AUDIO is missing from the
     * result arrays.
     */
    private static native void          nativeSendCheckMicrophonePermissionResult(boolean state);
    /**
     * host holds the four IPv4 bytes of the default network, or is empty when there is none or the
     * network was lost.
     */
    private static native void          nativeOnNetworkTransportChanged(int transport, byte []host);
    /**
     * Receives every motion event delivered while pointer capture is held.
     */
    private static native void          nativeOnCapturedPointer(MotionEvent event);
    private static native void          nativeOnBackPressed();

    
    /**
     * True while the window lacks focus; requestPointerCapture checks it first, so it also stops a
     * pending retry chain.
     */
    private boolean                     releasePointerCaptureFlag_ = false;
    private PlaykeyNetworkMonitor       networkMonitor_ = null;
    /**
     * Forwards monitor events to native code as they arrive, with no switch to the UI thread.
     */
    private PlaykeyNetworkMonitor.NetworkChangeCallback networkCallback_ = new PlaykeyNetworkMonitor.NetworkChangeCallback() {
        @Override
        public void onNetworkTransportChanged(int transport, byte[] host) {
            PlaykeyMainActivity.nativeOnNetworkTransportChanged(transport,host);
        }
    };
    
    /**
     * One menu instance shared by the overlay buttons, the public toggle methods and getMenu.
     */
    private TwoWayOverlayMenu overlayMenu_ = new OverlayMenuImpl();

    /**
     * These mirror the menu's visibility and change only inside the menu's toggle callbacks; each
     * button click requests the opposite of the current value.
     */
    private boolean keyboardIsVisible_ = false;
    private boolean debugConsoleIsVisible_ = false;
    private boolean gamepadIsVisible_ = false;
    private boolean configuratorIsVisible_ = false;
    private boolean videoStretchIsVisible = false;

    public PlaykeyInput     input_manager = null;
    public PlaykeySystemInfo     system_info = null;

    static {
        // Loaded when the class initializes, before any native method can run; openal is loaded
        // ahead of the main library.
        System.loadLibrary("openal");
        System.loadLibrary("playkey_android");
    }

    /**
     * Builds a row of five buttons placed at the top-start corner, 200 px down, and adds it as its
     * own window over the activity.
     */
    private void addOverlayTestButtons() {
        LinearLayout layout = new LinearLayout(this);

        // FLAG_NOT_FOCUSABLE keeps key focus with the activity window, and TRANSPARENT lets the
        // native surface show around the buttons.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.LAST_APPLICATION_WINDOW,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSPARENT
        );
        params.gravity = Gravity.TOP | Gravity.START;
        params.y = 200; // Adjust this value to position the buttons
        params.verticalMargin = 0f;
        params.horizontalMargin = 0f;
        layout.setPadding(0,0,0,0);

        // Create the Virtual Keyboard button
        Button virtualKeyboardButton = createOverlayButton("VK", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a request: the button color changes when the menu reports the new state
                // through the callback below, not on click.
                overlayMenu_.toggleVirtualKeyboard(!keyboardIsVisible_);
            }
        });

        // Captures the local button so the callback can recolor it: blue while visible, white
        // while hidden.
        overlayMenu_.setVirtualKeyboardToggleCallback(new OverlayMenu.ToggleCallback() {
            @Override
            public void onToggle(boolean isVisible) {
                keyboardIsVisible_ = isVisible;
                virtualKeyboardButton.setBackgroundColor(keyboardIsVisible_ ? Color.BLUE : Color.WHITE);
            }
        });

        // Create the Debug Console button
        Button debugConsoleButton = createOverlayButton("D", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overlayMenu_.toggleDebugConsole(!debugConsoleIsVisible_);
            }
        });

        overlayMenu_.setDebugConsoleToggleCallback(new OverlayMenu.ToggleCallback() {
            @Override
            public void onToggle(boolean isVisible) {
                debugConsoleIsVisible_ = isVisible;
                debugConsoleButton.setBackgroundColor(debugConsoleIsVisible_ ? Color.BLUE : Color.WHITE);
            }
        });

        // Create the Virtual Gamepad button
        Button virtualGamepadButton = createOverlayButton("VG", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overlayMenu_.toggleVirtualGamepad(!gamepadIsVisible_);
            }
        });

        overlayMenu_.setVirtualGamepadToggleCallback(new OverlayMenu.ToggleCallback() {
            @Override
            public void onToggle(boolean isVisible) {
                gamepadIsVisible_ = isVisible;
                virtualGamepadButton.setBackgroundColor(gamepadIsVisible_ ? Color.BLUE : Color.WHITE);
            }
        });

        // Create the Configurator button
        Button configuratorButton = createOverlayButton("C2", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overlayMenu_.toggleConfigurator(!configuratorIsVisible_);
            }
        });

        overlayMenu_.setConfiguratorToggleCallback(new OverlayMenu.ToggleCallback() {
            @Override
            public void onToggle(boolean isVisible) {
                configuratorIsVisible_ = isVisible;
                configuratorButton.setBackgroundColor(configuratorIsVisible_ ? Color.BLUE : Color.WHITE);
            }
        });

        // Create the Video Stretch button
        Button videoStretchButton = createOverlayButton("VS", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overlayMenu_.toggleVideoStretch(!videoStretchIsVisible);
            }
        });

        overlayMenu_.setVideoStretchToggleCallback(new OverlayMenu.ToggleCallback() {
            @Override
            public void onToggle(boolean isVisible) {
                videoStretchIsVisible = isVisible;
                videoStretchButton.setBackgroundColor(videoStretchIsVisible ? Color.BLUE : Color.WHITE);
            }
        });

        // Add buttons to the layout
        layout.addView(virtualKeyboardButton);
        layout.addView(debugConsoleButton);
        layout.addView(virtualGamepadButton);
        layout.addView(configuratorButton);
        layout.addView(videoStretchButton);

        // Add the layout to the window
        getWindowManager().addView(layout, params);
    }


    private Button createOverlayButton(String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setOnClickListener(listener);
        button.setText(text);
        return button;
    }


    /**
     * type is one of the PointerIcon.TYPE_* constants, for example TYPE_NULL in onCreate.
     */
    private PointerIcon get_system_icon_by_type(int type) {
        return PointerIcon.getSystemIcon(getApplicationContext(), type);
    }

    /**
     * While capture is held, each motion event goes to native code and is consumed by returning
     * true. The decor view is made focusable because pointer capture is requested and released on
     * that view.
     */
    private void registerOnCapturedPointerListener() {
        getWindow().getDecorView().setFocusable(true);
        getWindow().getDecorView().setOnCapturedPointerListener(
                new View.OnCapturedPointerListener() {
                    @Override
                    public boolean onCapturedPointer(View view, MotionEvent motionEvent) {
                        PlaykeyMainActivity.nativeOnCapturedPointer(motionEvent);
                        return true;
                    }
                });
    }

    /**
     * Retries every 500 ms until hasPointerCapture is true. Each retry re-enters this method, so a
     * retry that fires after focus is lost returns at the flag check. The Handler binds to the
     * calling thread's looper, which is the UI thread when called from onWindowFocusChanged.
     */
    private void requestPointerCapture() {
        if (releasePointerCaptureFlag_)
            return;
        getWindow().getDecorView().requestPointerCapture();
        // If pointer capture was not granted, try again after 500ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!getWindow().getDecorView().hasPointerCapture())
                    requestPointerCapture();
            }
        }, 500);
    }

    /**
     * Returns true only when RECORD_AUDIO is already granted. Otherwise it returns false at once;
     * if request is true, the dialog is shown on the UI thread and its answer arrives later
     * through onRequestPermissionsResult and nativeSendCheckMicrophonePermissionResult.
     */
    public boolean checkMicrophonePermission(boolean request) {
        if(getApplicationContext().checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED)
        {
            return true;
        }
        else if(request)
        {
            runOnUiThread(new Runnable()
            {
                public void run() {
                    requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, PERMISSION_REQUEST_CODE_MICROPHONE);
                }
            });
        }
        return false;
    }

    public OverlayMenu getMenu() {
        return overlayMenu_;
    }

    /**
     * super is not called, so the default back handling does not run; native code decides what
     * back does.
     */
    @Override
    public void onBackPressed() {
        nativeOnBackPressed();
    }

    /**
     * This and the other toggle methods may be called from any thread; the menu call is posted to
     * the UI thread.
     */
    public void onConfiguratorToggle(final boolean enable) {
        runOnUiThread(new Runnable()
        {
            public void run() {
                overlayMenu_.onConfiguratorToggle(enable);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The input manager and network monitor must exist before onResume, which registers both.
        input_manager = new PlaykeyInput(getApplicationContext());
        system_info = new PlaykeySystemInfo(getApplicationContext());

        networkMonitor_ = new PlaykeyNetworkMonitor(this, networkCallback_);

        // TYPE_NULL hides the mouse cursor over the decor view.
        update_pointer_icon(get_system_icon_by_type(PointerIcon.TYPE_NULL));

        // OnCapturedPointerListener and pointer capture need API 26, so older devices skip capture
        // entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerOnCapturedPointerListener();
        }
    }

    public void onDebugConsoleToggle(final boolean enable) {
        runOnUiThread(new Runnable()
        {
            public void run() {
                overlayMenu_.onDebugConsoleToggle(enable);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A mouse button can arrive as KEYCODE_BACK. Returning true consumes it, so it never
        // reaches onBackPressed and native back handling. The source must equal SOURCE_MOUSE or
        // SOURCE_MOUSE_RELATIVE exactly.
        int source = event.getSource();
        // Ignore back button presses from hardware mouse.
        if(keyCode == KeyEvent.KEYCODE_BACK && (source == InputDevice.SOURCE_MOUSE || source == InputDevice.SOURCE_MOUSE_RELATIVE))
            return true;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Matches the registration in onResume, so each register is paired with one unregister.
        networkMonitor_.unregisterNetworkCallback();
        input_manager.unregisterInputDeviceListener();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        if (PERMISSION_REQUEST_CODE_MICROPHONE != requestCode) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        // Stays false when RECORD_AUDIO is absent, as with empty arrays after a cancelled dialog.
        // Example: permissions {RECORD_AUDIO} with grantResults {PERMISSION_DENIED} reports false.
        boolean microphoneIsGranted = false;
        for (int i = 0; i < grantResults.length; i++) {
            if (permissions[i].equals(Manifest.permission.RECORD_AUDIO)) {

                microphoneIsGranted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                break;
            }
        }

        Logger.d("onRequestPermissionsResult: " + microphoneIsGranted);
        nativeSendCheckMicrophonePermissionResult(microphoneIsGranted);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume so the immersive fullscreen state holds after returning to the
        // app.
        setUIFlags();
        networkMonitor_.registerNetworkCallback();
        input_manager.registerInputDeviceListener();
    }

    public void onVideoStretchToggle(final boolean enable) {
        runOnUiThread(new Runnable()
        {
            public void run() {
                overlayMenu_.onVideoStretchToggle(enable);
            }
        });
    }

    public void onVirtualGamepadToggle(final boolean enable) {
        runOnUiThread(new Runnable()
        {
            public void run() {
                overlayMenu_.onVirtualGamepadToggle(enable);
            }
        });
    }

    public void onVirtualKeyboardToggle(final boolean enable) {
        runOnUiThread(new Runnable()
        {
            public void run() {
                overlayMenu_.onVirtualKeyboardToggle(enable);
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Focus loss sets the flag before releasing, so a retry still scheduled from
            // requestPointerCapture returns without asking for capture again.
            releasePointerCaptureFlag_ = !hasFocus;
            if (hasFocus) {
                requestPointerCapture();
            } else {
                getWindow().getDecorView().releasePointerCapture();
            }
        }
    }

    private void setUIFlags() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // The window fullscreen flag is set as well as the decor view flags that hide the status
        // and navigation bars.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Posted to the UI thread so it can be called from other threads.
     */
    private void update_pointer_icon(final PointerIcon pointer_icon) {
        runOnUiThread(new Runnable()
        {
            public void run()
            {
                getWindow().getDecorView().setPointerIcon(pointer_icon);
            }
        });
    }

}
