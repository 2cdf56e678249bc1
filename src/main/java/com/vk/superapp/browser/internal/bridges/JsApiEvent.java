package com.vk.superapp.browser.internal.bridges;

/** Events that the client sends to a mini app on its own, with no method call before them. */
public enum JsApiEvent {
    ACCELEROMETER_CHANGED("VKWebAppAccelerometerChanged"),
    ARTICLE_CLOSED("VKWebAppArticleClosed"),
    CHANGE_FRAGMENT("VKWebAppChangeFragment"),
    CONTACTS_CLOSED("VKWebAppContactsClosed"),
    DEVICE_MOTION_CHANGED("VKWebAppDeviceMotionChanged"),
    GYROSCOPE_CHANGED("VKWebAppGyroscopeChanged"),
    PERMISSION_GRANTED("VKWebAppPermissionGranted"),
    UPDATE_INFO("VKWebAppUpdateInfo"),
    VIEW_RESTORE("VKWebAppViewRestore");

    private final String eventName;

    JsApiEvent(String eventName) {
        this.eventName = eventName;
    }

    public String getEventName() {
        return eventName;
    }
}
