/*
 * Action item that groups optional run data: a permission list, step-sync parameters and device
 * info, each under its own JSON key.
 */
package com.vk.stat.scheme

import app.analytics.events.DeviceInfo
import app.analytics.events.RunSyncStepsItem
import com.google.gson.annotations.SerializedName

/**
 * All three properties default to null, so any subset can be supplied; the permission list is
 * typed List<Any>, so its element shape is up to the caller.
 */
data class TypeVkRunItem(
    /**
     * Список разрешений, выданных приложению.
     */
    @SerializedName("vk_run_permission_item")
    val vkRunPermissionItem: List<Any>? = null,

    /**
     * Параметры синхронизации шагов.
     */
    @SerializedName("vk_run_sync_steps_item")
    val vkRunSyncStepsItem: RunSyncStepsItem? = null,

    /**
     * Информация об устройстве.
     */
    @SerializedName("device_info_item")
    val deviceInfoItem: DeviceInfo? = null,
) : SchemeStat.TypeAction.Item
