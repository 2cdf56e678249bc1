/*
 * Describes one API call as a method name, a version fixed at construction, a map of string
 * parameters and a response parser; the put helpers fill the map and the getters expose each part.
 */
package com.vk.common.api.generated;

import java.util.HashMap;
import java.util.List;

import kotlin.collections.CollectionsKt;
import text.StringBuilderUtils;

public final class ApiMethodRequest<T> implements ApiMethod<T> {
    public final String methodName;
    public final String version;
    public final HashMap<String, String> params;
    public final ApiResponseParser<T> parser;

    public ApiMethodRequest(String name, ApiResponseParser<T> parser) {
        this.methodName = name;
        this.parser = parser;
        this.version = "5.211";
        this.params = new HashMap<>();
    }

    public static void putParam(ApiMethodRequest request, String key, String value) {
        // Dereferences request first, so a null request fails with NullPointerException even when
        // value is null.
        request.getClass();
        // A null value stores nothing and leaves any earlier value for the key in place.
        if (value != null) {
            int length = value.length();
            boolean inRange = 0 <= length && length <= Integer.MAX_VALUE;
            if (!inRange) {
                throw new IllegalArgumentException(StringBuilderUtils.concat("Param ", key, " not in ", 0, "..") + Integer.MAX_VALUE);
            }
            request.params.put(key, value);
        }
    }

    public static void putListParam(ApiMethodRequest request, String key, List list) {
        // Joins the list with commas, with no prefix, suffix or element limit, passing each
        // element through the given transform first.
        putParam(request, key, CollectionsKt.joinToString(list, ",", "", "", -1, "...", new InternalApiMethodCall.sakcspm(1L, key, Long.MAX_VALUE)));
    }

    public final void putIterableParam(String key, Iterable<?> iterable) {
        // With no transform each element is joined by its string form, so a list of 1, 2 and 3
        // becomes "1,2,3".
        putParam(this, key, CollectionsKt.joinToString(iterable, ",", "", "", -1, "...", null));
    }

    @Override
    public final String getVersion() {
        return this.version;
    }

    @Override
    public final HashMap getParams() {
        return this.params;
    }

    @Override
    public final ApiResponseParser<T> getParser() {
        return this.parser;
    }

    @Override
    public final String getMethodName() {
        return this.methodName;
    }
}
