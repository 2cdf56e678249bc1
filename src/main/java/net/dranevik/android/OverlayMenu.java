/*
 * Contract for an overlay menu with five features: each toggle method requests an on or off state,
 * and each setter registers the single ToggleCallback that is told when that feature changes.
 */
package net.dranevik.android;

public interface OverlayMenu {
    void setConfiguratorToggleCallback(ToggleCallback callback);

    void setDebugConsoleToggleCallback(ToggleCallback callback);

    void setVideoStretchToggleCallback(ToggleCallback callback);

    void setVirtualGamepadToggleCallback(ToggleCallback callback);

    void setVirtualKeyboardToggleCallback(ToggleCallback callback);

    void toggleConfigurator(boolean enabled);

    void toggleDebugConsole(boolean enabled);

    void toggleVideoStretch(boolean enabled);

    void toggleVirtualGamepad(boolean enabled);

    void toggleVirtualKeyboard(boolean enabled);

    interface ToggleCallback {
        void onToggle(boolean enabled);
    }
}
