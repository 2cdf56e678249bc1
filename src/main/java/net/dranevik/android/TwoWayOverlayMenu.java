/*
 * Callbacks fired when the overlay menu's keyboard, gamepad, configurator, video stretch or debug
 * console toggles change.
 */
package net.dranevik.android;

interface TwoWayOverlayMenu extends OverlayMenu {
  void onVirtualKeyboardToggle(boolean checked);
  void onVirtualGamepadToggle(boolean checked);
  void onConfiguratorToggle(boolean checked);
  void onVideoStretchToggle(boolean checked);
  void onDebugConsoleToggle(boolean checked);
}
