/*
 * Loading marks a quality fetch in progress, and Error carries the throwable it failed with.
 */
package games.my.cloud.feature_library.quality

import games.my.cloud.base.UiEvent

sealed class QualityState : UiEvent, games.my.cloud.base.ScreenEvent {

    object Loading : QualityState()

    data class Error(
        val throwable: Throwable
    ) : QualityState()

}
