/*
 * Closed set of one-shot UI events the type picker emits: failure, purchase, URL opening,
 * completion.
 */
package games.my.cloud.feature_tariff.type_picker

import games.my.cloud.base.UiEvent

sealed class PickerEvent: UiEvent {
    data class Error(val throwable: Throwable) : PickerEvent()
    data class Buy(val planId: String) : PickerEvent()
    data class OpenBuyUrl(val url: String) : PickerEvent()
    object Finished : PickerEvent()
}
