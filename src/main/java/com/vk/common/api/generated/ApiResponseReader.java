package com.vk.common.api.generated;

import com.vk.core.util.ApiCallArgs;

/**
 * The form in which the generated response parsers implement ApiResponseParser: they read the
 * answer in e(args); parse hands the answer to it.
 */
public interface ApiResponseReader<T> extends ApiResponseParser<T> {

    Object e(ApiCallArgs args);

    @Override
    default Object parse(ApiCallArgs args) {
        return e(args);
    }
}
