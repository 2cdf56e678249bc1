package com.vk.common.api.generated;

import java.util.Map;

/**
 * A generated API method as a request describes it (app.api.request.ApiRequest): a() its version, b() its
 * parameters, c() its response parser, d() its method name.
 */
public interface ApiRequestSpec<T> {

    String a();

    Map<String, String> b();

    ApiResponseReader<T> c();

    String d();
}
