/*
 * States the main settings screen can receive as UI events. All are data-less singletons except
 * Error, which carries the throwable that caused it.
 */
package games.my.cloud.feature_settings.main

import games.my.cloud.base.UiEvent

sealed class SettingsMainState : UiEvent {
    object Loading : SettingsMainState()
    object Content : SettingsMainState()
    object Empty : SettingsMainState()
    object Refreshing : SettingsMainState()
    object Saving : SettingsMainState()
    object Saved : SettingsMainState()
    object Disabled : SettingsMainState()
    object Ready : SettingsMainState()
    data class Error(val throwable: Throwable) : SettingsMainState()
}
