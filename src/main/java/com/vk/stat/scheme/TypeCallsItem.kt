package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

/**
 * Click item for calls. With no argument, its only field is null.
 */
data class TypeCallsItem(
    /**
     * События, связанные с отображением ошибок в звонках
     */
    @SerializedName("error_popup_event")
    val errorPopupEvent: MobileOfficialAppsCallsStat.ErrorPopupEvent? = null,
) : SchemeStat.TypeClick.Item
