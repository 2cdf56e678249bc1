package com.vk.superapp.api.dto.app

/** Extra fields of an app that apps.get can be asked for (app_fields), by their API names. */
enum class AppFields(private val apiName: String) {
    ;

    fun apiName(): String = apiName
}
