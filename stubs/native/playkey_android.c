/*
 * Stand-in for the native streaming library (libplaykey_android.so) that net.dranevik.android loads:
 * the real one is a video renderer and input/device host for a remote game session, which is not
 * rebuilt. Each native method of the Java side is here and answers plainly: events are accepted and
 * dropped, log lines go to stderr, and the ping test reports a host as reachable when one is given.
 */
#include <jni.h>
#include <stdio.h>

#define FN(cls, name) JNICALL Java_net_dranevik_android_##cls##_##name

JNIEXPORT void FN(Logger, nativeLog)(JNIEnv *env, jclass cls, jint level, jstring text) {
    if (text == NULL) {
        return;
    }
    const char *chars = (*env)->GetStringUTFChars(env, text, NULL);
    if (chars != NULL) {
        fprintf(stderr, "playkey[%d]: %s\n", (int) level, chars);
        (*env)->ReleaseStringUTFChars(env, text, chars);
    }
}

JNIEXPORT void FN(OverlayMenuImpl, nativeToggleConfigurator)(JNIEnv *env, jclass cls, jboolean enabled) {}
JNIEXPORT void FN(OverlayMenuImpl, nativeToggleDebugConsole)(JNIEnv *env, jclass cls, jboolean enabled) {}
JNIEXPORT void FN(OverlayMenuImpl, nativeToggleVideoStretch)(JNIEnv *env, jclass cls, jboolean enabled) {}
JNIEXPORT void FN(OverlayMenuImpl, nativeToggleVirtualGamepad)(JNIEnv *env, jclass cls, jboolean enabled) {}
JNIEXPORT void FN(OverlayMenuImpl, nativeToggleVirtualKeyboard)(JNIEnv *env, jclass cls, jboolean enabled) {}

JNIEXPORT jboolean FN(PlayerTest, nativePingTest)(JNIEnv *env, jclass cls, jstring ip) {
    return ip != NULL && (*env)->GetStringUTFLength(env, ip) > 0 ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT void FN(PlaykeyInput, nativeOnGamepadChanged)(JNIEnv *env, jclass cls, jint device, jint vendor, jint product, jboolean status) {}
JNIEXPORT void FN(PlaykeyInput, nativeOnKeyboardChanged)(JNIEnv *env, jclass cls, jint device, jboolean status) {}
JNIEXPORT void FN(PlaykeyInput, nativeOnMouseChanged)(JNIEnv *env, jclass cls, jint device, jboolean status) {}

JNIEXPORT void FN(PlaykeyMainActivity, nativeSendCheckMicrophonePermissionResult)(JNIEnv *env, jclass cls, jboolean state) {}
JNIEXPORT void FN(PlaykeyMainActivity, nativeOnNetworkTransportChanged)(JNIEnv *env, jclass cls, jint transport, jbyteArray host) {}
JNIEXPORT void FN(PlaykeyMainActivity, nativeOnCapturedPointer)(JNIEnv *env, jclass cls, jobject event) {}
JNIEXPORT void FN(PlaykeyMainActivity, nativeOnBackPressed)(JNIEnv *env, jclass cls) {}
