package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Benchmark event where every field defaults to null, so any subset can be reported. Timings are
 * carried as strings, not numbers.
 */
data class TypeMiniAppStart(

    /**
     * id мини-приложения
     */
    @JsonName("app_id")
    val appId: Int? = null,

    /**
     * Время старта загрузки мини-приложения
     */
    @JsonName("start_time")
    val startTime: String? = null,

    /**
     * Время резолва dns
     */
    @JsonName("dns_lookup_time")
    val dnsLookupTime: String? = null,

    /**
     * Время рендеринга
     */
    @JsonName("render_time")
    val renderTime: String? = null,

    /**
     * Время инициализации приложения
     */
    @JsonName("app_init_time")
    val appInitTime: String? = null,

    /**
     * Время загрузки приложения
     */
    @JsonName("load_time")
    val loadTime: String? = null,

    @JsonName("is_odr")
    val isOdr: Boolean? = null
) : SchemeStat.EventBenchmarkMain.SchemeEvent
