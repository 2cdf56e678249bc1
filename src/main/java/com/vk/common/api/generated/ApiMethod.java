package com.vk.common.api.generated;

import java.util.HashMap;

// Интерфейс, представляющий общий API-метод с типизированным ответом.
public interface ApiMethod<T> {
    /**
     * Returns the API version sent with this call.
     */
    String getVersion();
    HashMap getParams();
    ApiResponseParser<T> getParser();
    String getMethodName();
}
