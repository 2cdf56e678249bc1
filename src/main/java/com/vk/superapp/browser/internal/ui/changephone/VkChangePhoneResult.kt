package com.vk.superapp.browser.internal.ui.changephone

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Результат выполнения смены телефона
 */
internal sealed interface VkChangePhoneResult : Parcelable {

    /**
     * Успешный результат
     *
     * @property phoneMask замаскированных номер телефона
     */
    @Parcelize
    data class Success(val phoneMask: String) : VkChangePhoneResult

    /**
     * Результат с ошибкой
     */
    @Parcelize
    object Error : VkChangePhoneResult
}
