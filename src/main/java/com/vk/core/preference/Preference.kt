/*
 * Keeps the application context passed to initialize and opens a named private SharedPreferences
 * file from it on each call. Every string read, write and remove goes through get, so initialize
 * (or d) must run before any of them. Writes use apply, so they are queued rather than written
 * before the call returns.
 */
package com.vk.core.preference

import android.content.Context
import android.content.SharedPreferences

/**
 * Named SharedPreferences files of the app, reachable statically once initialize has run.
 */
object Preference {

    @Volatile
    private var appContext: Context? = null

    @JvmStatic
    fun initialize(context: Context) {
        appContext = context.applicationContext ?: context
    }

    @JvmStatic
    fun d(context: Context) = initialize(context)

    /** The default preferences file, opened on first use. */
    @JvmStatic
    val preferences: Lazy<Preferences> = lazy { get("vk_default") }

    /**
     * Throws IllegalStateException until initialize has stored a context. Each call asks the
     * context for the file again.
     */
    @JvmStatic
    fun get(file: String): SharedPreferences =
        checkNotNull(appContext) { "Preference.initialize was not called" }
            .getSharedPreferences(file, Context.MODE_PRIVATE)

    @JvmStatic
    fun getString(file: String, key: String, default: String?): String? = get(file).getString(key, default)

    @JvmStatic
    fun c(file: String, key: String): String? = getString(file, key, null)

    @JvmStatic
    fun putString(file: String, key: String, value: String?) {
        get(file).edit().putString(key, value).apply()
    }

    @JvmStatic
    fun i(file: String, key: String, value: String?) = putString(file, key, value)

    @JvmStatic
    fun remove(file: String, key: String) {
        get(file).edit().remove(key).apply()
    }
}
