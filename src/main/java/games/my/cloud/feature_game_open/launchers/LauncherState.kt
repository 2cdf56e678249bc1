/*
 * Events for the launcher screen: load a game's launchers, go back with the chosen launcher, or
 * report an error.
 */
package games.my.cloud.feature_game_open.launchers

import games.my.cloud.base.UiEvent

sealed class LauncherState : UiEvent {
    data class LoadLaunchers(val gameId: Int) : LauncherState()
    data class GoBack(val launcherToPlay: Int) : LauncherState()
    data class Error(val throwable: Throwable) : LauncherState()
}
