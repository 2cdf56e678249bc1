package com.vk.common.api.generated;

import com.vk.core.util.ApiCallArgs;

// Интерфейс, который определяет метод для парсинга ответа от API.
public interface ApiResponseParser<T> {

    /**
     * Turns the raw call arguments into the parsed response.
     */
    Object parse(ApiCallArgs args);
}
