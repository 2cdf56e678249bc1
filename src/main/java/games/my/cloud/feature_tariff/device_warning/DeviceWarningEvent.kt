/*
 * Lists the one-off events the device-warning dialog reacts to: log an error, close it, or open a
 * link.
 */
package games.my.cloud.feature_tariff.device_warning

import games.my.cloud.base.UiEvent

sealed class DeviceWarningEvent : UiEvent {

    data class Error(val throwable: Throwable) : DeviceWarningEvent()
    object Dismiss : DeviceWarningEvent()
    data class LinkClicked(val url: String = "https://service.example/") : DeviceWarningEvent()
}
