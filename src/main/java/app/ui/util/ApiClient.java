package app.ui.util;

import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;

/**
 * Merged static helpers. post: runs a task on the main thread, after the current one (the GMA adapter's
 * ad loads, scar/gma/GmaScarAdapter); the collection builders the Kotlin code used (listOf, setOf); parseList:
 * the strings of a JSON array (a mini-app command's "intents"); wrap / toRequest: a generated API request as a call
 * that can be sent (calls.ApiCalls).
 */
public final class ApiClient {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ApiClient() {
    }

    public static void post(Runnable task) {
        MAIN.post(task);
    }

    /** The items as a fixed-size list, in their order. */
    public static <T> List<T> listOf(T[] items) {
        return Arrays.asList(items);
    }

    /** A set of one item that cannot be changed. */
    public static <T> Set<T> setOf(T item) {
        return Collections.singleton(item);
    }

    /** The items as a set, in their first order; a repeated item is kept once. */
    public static <T> Set<T> setOfAll(T[] items) {
        return new LinkedHashSet<>(Arrays.asList(items));
    }

    /** Each entry of the array as a string (numbers and booleans as their text). */
    public static List<String> parseList(JSONArray array) {
        String[] items = new String[array.length()];
        for (int i = 0; i < items.length; i++) {
            items[i] = array.optString(i);
        }
        return Arrays.asList(items);
    }

    /** The generated request as a call to send (see calls.ApiCalls). */
    public static <T> calls.ApiRequestCall<T> wrap(com.vk.common.api.generated.ApiRequestSpec<T> request) {
        return calls.ApiCalls.toCall(request);
    }

    /** The generated request as a call to send (see calls.ApiCalls). */
    public static <T> calls.ApiRequestCall<T> toRequest(com.vk.common.api.generated.ApiRequestSpec<T> request) {
        return calls.ApiCalls.toCall(request);
    }
}
