/*
 * Shared, thread-safe map from a string key to a handler that turns one JSONObject into another.
 */
package com.vk.superapp.browser.internal.bridges.js.features;

import kotlin.jvm.functions.Function1;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public final class JsFeatureRegistry {

    public static final ConcurrentHashMap<String, Function1<JSONObject, JSONObject>> handlers = new ConcurrentHashMap<>();

}
