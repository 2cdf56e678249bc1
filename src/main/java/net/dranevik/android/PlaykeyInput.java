/*
 * Watches input devices, sorts external physical ones into keyboards, gamepads and mice, and tells
 * native code when each arrives or leaves. registerInputDeviceListener subscribes to the
 * InputManager, then replays onInputDeviceAdded for every device already present;
 * unregisterInputDeviceListener unsubscribes and replays onInputDeviceRemoved. Three maps keyed by
 * device id record what native code was told, so a device is reported once per category and
 * removal knows which native calls to make; one device may sit in several maps. The constructor
 * fills the static source-name table that getInputDeviceString reads, so that method needs an
 * instance to exist first.
 */
package net.dranevik.android;

import text.StringBuilderAppender;

import android.content.Context;
import android.hardware.input.InputManager;
import android.os.Build;
import android.view.InputDevice;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;

import text.FiveValueConcat;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.StringJoiner;

class PlaykeyInput implements InputManager.InputDeviceListener {
    private static final String tag_ = "Playkey";
    private static final int kUnicodeCyrillicF = 1092;
    /**
     * Static, but rebuilt by every constructor; maps InputDevice source constants to readable
     * names for getInputDeviceString.
     */
    private static Map<Integer, String> kSourcesDescription = null;

    private final InputManager input_manager_;
    /**
     * Device id to name for each device already reported to native code as a gamepad; the mouse
     * and keyboard maps work the same way.
     */
    private Map<Integer, String> gamepads_ = new HashMap<>();
    private Map<Integer, String> mouses_ = new HashMap<>();
    private Map<Integer, String> keyboards_ = new HashMap<>();

    /**
     * Vendor and product ids are sent only on arrival; removal passes 0 for both.
     */
    private native static void nativeOnGamepadChanged(int device_id, int vendor_id, int product_id, boolean status);

    private native static void nativeOnKeyboardChanged(int deviceid, boolean status);

    private native static void nativeOnMouseChanged(int device_id, boolean status);

    public PlaykeyInput(Context context) {
        kSourcesDescription = new HashMap<>();
        kSourcesDescription.put(InputDevice.SOURCE_BLUETOOTH_STYLUS, "bluetooth stylus");
        kSourcesDescription.put(InputDevice.SOURCE_DPAD, "dpad");
        kSourcesDescription.put(InputDevice.SOURCE_GAMEPAD, "gamepad");
        kSourcesDescription.put(InputDevice.SOURCE_HDMI, "hdmi");
        kSourcesDescription.put(InputDevice.SOURCE_JOYSTICK, "joystick");
        kSourcesDescription.put(InputDevice.SOURCE_KEYBOARD, "keyboard");
        kSourcesDescription.put(InputDevice.SOURCE_MOUSE, "mouse");
        kSourcesDescription.put(InputDevice.SOURCE_STYLUS, "stylus");
        kSourcesDescription.put(InputDevice.SOURCE_TOUCHPAD, "touchpad");
        kSourcesDescription.put(InputDevice.SOURCE_TOUCHSCREEN, "touchscreen");
        kSourcesDescription.put(InputDevice.SOURCE_TOUCH_NAVIGATION, "touch navigation");
        kSourcesDescription.put(InputDevice.SOURCE_TRACKBALL, "trackball");
        // These two sources exist only from API 26, so their names are added only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            kSourcesDescription.put(InputDevice.SOURCE_MOUSE_RELATIVE, "relative mouse");
            kSourcesDescription.put(InputDevice.SOURCE_ROTARY_ENCODER, "rotary encoder");
        }
        // May be null; register and unregister then skip the listener call but still replay the
        // devices.
        input_manager_ = (InputManager) context.getSystemService(Context.INPUT_SERVICE);
    }

    /**
     * Adds the name only when every bit of test_source is set: sources 0x401 match gamepad (0x401)
     * but not keyboard (0x101), because bit 0x100 is missing.
     */
    private static void appendSourceDescriptionIfApplicable(StringJoiner joiner, int source, int test_source, String description) {
        if ((source & test_source) == test_source) {
            joiner.add(description);
        }
    }

    /**
     * Builds one line such as " Device 5: Pad Sources: 0x401 (gamepad)"; the names follow HashMap
     * order, so their order is not fixed.
     */
    public static String getInputDeviceString(InputDevice device) {
        int source = device.getSources();
        StringBuilder result = new StringBuilder(" Device ");
        result.append(device.getId());
        result.append(": ");
        result.append(device.getName());
        result.append(" Sources: 0x");
        result.append(Integer.toHexString(source));
        result.append(" (");
        StringJoiner source_joiner = new StringJoiner(", ");
        for (Map.Entry<Integer, String> e : kSourcesDescription.entrySet()) {
            appendSourceDescriptionIfApplicable(source_joiner, source, e.getKey(), e.getValue());
        }
        result.append(source_joiner.toString());
        result.append(")");
        return result.toString();
    }

    /**
     * Counts the motion ranges of joystick-class sources: hat axes go to axis_count and all other
     * axes to buttons_count. A device passes with at least two non-hat axes or one hat axis, so
     * one with only AXIS_X is rejected, while one with AXIS_X and AXIS_Y goes on to the source
     * check.
     */
    private boolean isController(InputDevice device) {
        if (!isPhysicalDevice(device)) {
            return false;
        }
        int buttons_count = 0;
        int axis_count = 0;
        for (InputDevice.MotionRange range : device.getMotionRanges()) {
            if ((range.getSource() & InputDevice.SOURCE_CLASS_JOYSTICK) != 0) {
                if (range.getAxis() == MotionEvent.AXIS_HAT_X || range.getAxis() == MotionEvent.AXIS_HAT_Y) {
                    axis_count++;
                } else {
                    buttons_count++;
                }
            }
        }
        if (buttons_count < 2 && axis_count < 1) return false;
        int source = device.getSources();
        // Any joystick-class bit is enough here, while DPAD and GAMEPAD need all of their bits.
        return ((source & InputDevice.SOURCE_CLASS_JOYSTICK) != 0 ||
                isFromSource(source, InputDevice.SOURCE_DPAD) ||
                isFromSource(source, InputDevice.SOURCE_GAMEPAD));
    }

    /**
     * Calls InputDevice.isExternal by reflection; if the lookup or the call throws, the exception
     * is logged and the device's toString text is searched for "Location: external" instead.
     */
    private boolean isExternalDevice(InputDevice device) {
        if (device == null) {
            return false;
        }
        try {
            Method method = InputDevice.class.getMethod("isExternal");
            return (boolean) method.invoke(device);
        } catch (Exception e) {
            Logger.exc(e);
        }
        return device.toString().contains("Location: external");
    }

    private static boolean isFromSource(int source, int test) {
        return (source & test) == test;
    }

    /**
     * Only alphabetic keyboards count, so keyboard-source devices with a non-alphabetic key set
     * are skipped.
     */
    private boolean isKeyboard(InputDevice device) {
        if (!isPhysicalDevice(device)) {
            return false;
        }
        if (!isFromSource(device.getSources(), InputDevice.SOURCE_KEYBOARD)) {
            return false;
        }
        return (device.getKeyboardType() == InputDevice.KEYBOARD_TYPE_ALPHABETIC);
    }

    /**
     * The SDK check comes first, so the relative-mouse source is tested only on API 26 and later.
     */
    private boolean isMouse(InputDevice device) {
        if (!isPhysicalDevice(device)) {
            return false;
        }
        int source = device.getSources();
        return isFromSource(source, InputDevice.SOURCE_MOUSE) ||
                isFromSource(source, InputDevice.SOURCE_TRACKBALL) ||
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                        isFromSource(source, InputDevice.SOURCE_MOUSE_RELATIVE));
    }

    /**
     * Shared first test of all three classifiers: the device must be non-null, not virtual and
     * external, so built-in hardware is never tracked.
     */
    private boolean isPhysicalDevice(InputDevice device) {
        if (device == null) {
            return false;
        }
        return (!device.isVirtual() && isExternalDevice(device));
    }

    /**
     * Returns null for an unknown id. Vendor and product ids are written as at least four
     * lowercase hex digits, so 1118 becomes "045e". The four directories are tried in order and,
     * within each, the vendor/product name before the sanitized device name; the first file found
     * sets the flag and returns at once.
     */
    public InputDeviceInfo getInputDeviceInfo(int device_id){
        InputDevice device = InputDevice.getDevice(device_id);
        if (device == null) {
            return null;
        }
        InputDeviceInfo info = new InputDeviceInfo();
        String[] paths = new String[]{
            "/odm/usr/keylayout/",
            "/vendor/usr/keylayout/",
            "/system/usr/keylayout/",
            "/data/system/devices/keylayout/"
        };

        int vendor_id = device.getVendorId();
        int product_id = device.getProductId();
        String vendor = String.format("%04x", vendor_id);
        String product = String.format("%04x", product_id);
        String name = device.getName();

        info.setVendor(vendor);
        info.setProduct(product);
        info.setName(name);

        for (int i = 0; i < paths.length; i++) {
            String filePath = paths[i];
            File filePathF = new File(filePath);
            if (filePathF.exists() && filePathF.isDirectory()) {
                String[] fileNames = new String[]{
                    StringBuilderAppender.d(new StringBuilder(filePath), info.getFirstNameForKeyLayout(), ".kl"),
                    StringBuilderAppender.d(new StringBuilder(filePath), info.getSecondNameForKeyLayout(), ".kl")
                };

                for (int j = 0; j < fileNames.length; j++) {
                    String fileName = fileNames[j];
                    File f = new File(fileName);
                    if (f.exists() && f.isFile()) {
                        info.setHasLayoutFlag(true);
                        return info;
                    }
                }
            }
        }

        // Reached only when no layout file was found, so the logged flag is false here.
        Logger.i(FiveValueConcat.concat("Check key layout file for device: Vendor - ", vendor, ", Product - ", product, ", Name - ") + name + ". Find - " + info.getHasKeyLayoutFlag());
        return info;
    }

    /**
     * Returns false for an unknown id; otherwise it compares the character the A key gives with no
     * modifiers.
     */
    public boolean isRussianLocale(int device_id) {
        InputDevice device = InputDevice.getDevice(device_id);
        if (device == null) {
            return false;
        }
        KeyCharacterMap key_character_map = device.getKeyCharacterMap();
        // On the Russian layout the "A" key produces the Cyrillic letter ef
        int f = key_character_map.get(KeyEvent.KEYCODE_A, 0);
        return (f == kUnicodeCyrillicF);
    }

    /**
     * Ids that no longer resolve are ignored. The three categories are tested independently, and
     * the containsKey checks keep repeated calls, such as the replay in
     * registerInputDeviceListener, from notifying native code twice.
     */
    @Override
    public void onInputDeviceAdded(int device_id) {
        InputDevice device = InputDevice.getDevice(device_id);
        if (device == null) {
            return;
        }
        if (isPhysicalDevice(device)) {
            Logger.d("onInputDeviceAdded: physical device summary:\n" + device.toString());
        } else {
            Logger.d("onInputDeviceAdded: non physical device summary:" + getInputDeviceString(device));
        }
        String name = device.getName();
        if (isKeyboard(device) && !keyboards_.containsKey(device_id)) {
            keyboards_.put(device_id, name);
            Logger.i("onInputDeviceAdded (keyboard): " + device_id + " " + name);
            nativeOnKeyboardChanged(device_id, true);
        }
        if (isController(device) && !gamepads_.containsKey(device_id)) {
            gamepads_.put(device_id, name);
            Logger.i("onInputDeviceAdded (gamepad): " + device_id + " " + name);
            nativeOnGamepadChanged(device_id, device.getVendorId(), device.getProductId(), true);
        }
        if (isMouse(device) && !mouses_.containsKey(device_id)) {
            mouses_.put(device_id, name);
            Logger.i("onInputDeviceAdded (mouse): " + device_id + " " + name);
            nativeOnMouseChanged(device_id, true);
        }
    }

    /**
     * Only logs for tracked devices and does not reclassify, so a device keeps the categories it
     * had on arrival.
     */
    @Override
    public void onInputDeviceChanged(int device_id) {
        if (keyboards_.containsKey(device_id)) {
            Logger.i("onInputDeviceChanged (keyboard): " + device_id + " " + keyboards_.get(device_id));
        }
        if (gamepads_.containsKey(device_id)) {
            Logger.i("onInputDeviceChanged (gamepad): " + device_id + " " + gamepads_.get(device_id));
        }
        if (mouses_.containsKey(device_id)) {
            Logger.i("onInputDeviceChanged (mouse): " + device_id + " " + mouses_.get(device_id));
        }
    }

    /**
     * Works only from the maps, so the device need not still resolve; untracked ids do nothing.
     */
    @Override
    public void onInputDeviceRemoved(int device_id) {
        if (keyboards_.containsKey(device_id)) {
            Logger.i("onInputDeviceRemoved (keyboard): " + device_id + " " + keyboards_.remove(device_id));
            nativeOnKeyboardChanged(device_id, false);
        }
        if (gamepads_.containsKey(device_id)) {
            Logger.i("onInputDeviceRemoved (gamepad): " + device_id + " " + gamepads_.remove(device_id));
            nativeOnGamepadChanged(device_id, 0, 0, false);
        }
        if (mouses_.containsKey(device_id)) {
            Logger.i("onInputDeviceRemoved (mouse): " + device_id + " " + mouses_.remove(device_id));
            nativeOnMouseChanged(device_id, false);
        }
    }

    public void registerInputDeviceListener() {
        if (input_manager_ != null) {
            // A null handler makes the callbacks run on the calling thread's looper.
            input_manager_.registerInputDeviceListener(this, null);
        }
        // Replays devices that are already connected, which the listener alone would not report.
        int[] device_ids = InputDevice.getDeviceIds();
        for (int device_id : device_ids) {
            onInputDeviceAdded(device_id);
        }
    }

    public void unregisterInputDeviceListener() {
        if (input_manager_ != null) {
            input_manager_.unregisterInputDeviceListener(this);
        }
        // Sends removal for each tracked device that is still present and drops it from the maps,
        // so a later register reports it again.
        int[] device_ids = InputDevice.getDeviceIds();
        for (int device_id : device_ids) {
            onInputDeviceRemoved(device_id);
        }
    }
}
