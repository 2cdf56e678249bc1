package com.vk.common.api.generated;

import java.util.Map;

/**
 * The short-named form of a generated API method (app.api.request.ApiRequest): a() its version, b() its
 * parameters, c() its response parser, d() its method name.
 */
public interface a_2<T> {

    String a();

    Map<String, String> b();

    b_2<T> c();

    String d();
}
