package com.vk.common.api.generated;

import com.vk.core.util.ApiCallArgs;

/**
 * The short name under which the generated response parsers implement ApiResponseParser: they read the
 * answer in e(args); parse hands the answer to it.
 */
public interface b_2<T> extends ApiResponseParser<T> {

    Object e(ApiCallArgs args);

    @Override
    default Object parse(ApiCallArgs args) {
        return e(args);
    }
}
