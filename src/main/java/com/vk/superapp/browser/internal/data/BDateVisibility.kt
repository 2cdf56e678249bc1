package com.vk.superapp.browser.internal.data

/**
 * Enum, отвечающий за отображение поля с датой рождения
 *
 * @param value значение
 */
internal enum class BDateVisibility(private val value: Int) {
    /**
     * Не отображается
     */
    HIDE(0),

    /**
     * Отображается полностью, включая год рождения
     */
    SHOW(1),

    /**
     * Отображается день и месяц рождения без года
     */
    HIDE_YEAR(2);
}
