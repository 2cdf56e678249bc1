/*
 * Sealed screen events; Error carries a failure for the fragment to handle.
 */
package games.my.cloud.feature_settings.help

import games.my.cloud.base.UiEvent

sealed class HelpScreenEvent : UiEvent {
  data class Error(val throwable: Throwable) : HelpScreenEvent()
}
