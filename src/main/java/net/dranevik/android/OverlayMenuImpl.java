/*
 * Bridges the overlay menu between Java and native code. Requests go out through the toggle
 * methods, each a direct call to its native function. Notices come in through the on...Toggle
 * methods, each passing the state to the callback registered for that feature. Each feature has
 * one callback slot: a later setter call replaces the earlier callback, and while no callback is
 * set a notice is dropped without logging.
 */
package net.dranevik.android;

class OverlayMenuImpl implements TwoWayOverlayMenu {
    /**
     * Null until a setter runs; each on...Toggle method checks for null before using its slot.
     */
    private ToggleCallback keyboardCallback = null;
    private ToggleCallback debugConsoleCallback = null;
    private ToggleCallback gamepadCallback = null;
    private ToggleCallback configuratorCallback = null;
    private ToggleCallback videoStretchCallback = null;

    public OverlayMenuImpl() {
    }

    @Override
    public void onConfiguratorToggle(boolean enabled) {
        // Logging happens only when a callback exists, so unhandled notices leave no trace in the
        // log.
        if (configuratorCallback != null) {
            Logger.i("onConfiguratorToggle: enabled=" + enabled);
            configuratorCallback.onToggle(enabled);
        }
    }

    @Override
    public void onDebugConsoleToggle(boolean enabled) {
        if (debugConsoleCallback != null) {
            Logger.i("onDebugConsoleToggle: enabled=" + enabled);
            debugConsoleCallback.onToggle(enabled);
        }
    }

    @Override
    public void onVideoStretchToggle(boolean enabled) {
        if (videoStretchCallback != null) {
            Logger.i("videoStretchCallback: enabled=" + enabled);
            videoStretchCallback.onToggle(enabled);
        }
    }

    @Override
    public void onVirtualGamepadToggle(boolean enabled) {
        if (gamepadCallback != null) {
            Logger.i("onVirtualGamepadToggle: enabled=" + enabled);
            gamepadCallback.onToggle(enabled);
        }
    }

    @Override
    public void onVirtualKeyboardToggle(boolean enabled) {
        if (keyboardCallback != null) {
            Logger.i("onVirtualKeyboardToggle: enabled=" + enabled);
            keyboardCallback.onToggle(enabled);
        }
    }

    @Override
    public void setConfiguratorToggleCallback(ToggleCallback callback) {
        // Replaces any earlier callback; passing null turns the notice off.
        configuratorCallback = callback;
    }

    @Override
    public void setDebugConsoleToggleCallback(ToggleCallback callback) {
        debugConsoleCallback = callback;
    }

    @Override
    public void setVideoStretchToggleCallback(ToggleCallback callback) {
        videoStretchCallback = callback;
    }

    @Override
    public void setVirtualGamepadToggleCallback(ToggleCallback callback) {
        gamepadCallback = callback;
    }

    @Override
    public void setVirtualKeyboardToggleCallback(ToggleCallback callback) {
        keyboardCallback = callback;
    }

    @Override
    public void toggleConfigurator(boolean enabled) {
        // Passes the request straight through without changing any Java state or calling the
        // registered callback.
        nativeToggleConfigurator(enabled);
    }

    @Override
    public void toggleDebugConsole(boolean enabled) {
        nativeToggleDebugConsole(enabled);
    }

    @Override
    public void toggleVideoStretch(boolean enabled) {
        nativeToggleVideoStretch(enabled);
    }

    @Override
    public void toggleVirtualGamepad(boolean enabled) {
        nativeToggleVirtualGamepad(enabled);
    }

    @Override
    public void toggleVirtualKeyboard(boolean enabled) {
        nativeToggleVirtualKeyboard(enabled);
    }

    /**
     * These are bound through JNI and throw UnsatisfiedLinkError if no loaded library provides
     * them.
     */
    private native static void nativeToggleConfigurator(boolean enabled);

    private native static void nativeToggleDebugConsole(boolean enabled);

    private native static void nativeToggleVideoStretch(boolean enabled);

    private native static void nativeToggleVirtualGamepad(boolean enabled);

    private native static void nativeToggleVirtualKeyboard(boolean enabled);
}
