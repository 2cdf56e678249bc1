package com.vk.superapp.api.dto.app

import com.vk.superapp.api.dto.group.WebGroup

/**
 * A community a mini app can be installed in: whether the user may install it there, the text to
 * show, and the state of the "send notifications" checkbox.
 */
data class AppsGroupsContainer(
    val group: WebGroup,
    val canInstall: Boolean,
    val installDescription: String,
    val checkboxState: CheckboxState
) {
    enum class CheckboxState(private val apiName: String) {
        CHECKED("checked"), UNCHECKED("unchecked"), DISABLE("disable");

        fun apiName(): String = apiName
    }
}
