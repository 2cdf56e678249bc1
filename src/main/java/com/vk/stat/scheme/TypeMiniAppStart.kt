package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

/**
 * Benchmark event where every field defaults to null, so any subset can be reported. Timings are
 * carried as strings, not numbers.
 */
data class TypeMiniAppStart(

    /**
     * id мини-приложения
     */
    @SerializedName("app_id")
    val appId: Int? = null,

    /**
     * Время старта загрузки мини-приложения
     */
    @SerializedName("start_time")
    val startTime: String? = null,

    /**
     * Время резолва dns
     */
    @SerializedName("dns_lookup_time")
    val dnsLookupTime: String? = null,

    /**
     * Время рендеринга
     */
    @SerializedName("render_time")
    val renderTime: String? = null,

    /**
     * Время инициализации приложения
     */
    @SerializedName("app_init_time")
    val appInitTime: String? = null,

    /**
     * Время загрузки приложения
     */
    @SerializedName("load_time")
    val loadTime: String? = null,

    @SerializedName("is_odr")
    val isOdr: Boolean? = null
) : SchemeStat.EventBenchmarkMain.SchemeEvent
