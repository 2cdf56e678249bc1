package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Click item for calls. With no argument, its only field is null.
 */
data class TypeCallsItem(
    /**
     * События, связанные с отображением ошибок в звонках
     */
    @JsonName("error_popup_event")
    val errorPopupEvent: MobileOfficialAppsCallsStat.ErrorPopupEvent? = null,
) : SchemeStat.TypeClick.Item
