/*
 * Drives the library screen from the view model's intent events. The first event gets a one-time
 * check: tariff, TV QR code, game readiness or remote gamepad mode. After that, each collected
 * event is acted on by navigation, TV auth, opening a game or starting the player activity. The
 * function suspends until the first event arrives and keeps suspending while collection lasts, so
 * it needs a coroutine scope tied to the fragment.
 */
package games.my.cloud.feature_library

import games.my.cloud.repositories.intents.Intent2
import games.my.cloud.tv.R
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first

suspend fun LibraryFragment.observeIntents() {
    viewModel.run {
        // The first intent is checked before the rest are collected
        val intent = intentEvents.first()
        // Empty leads to a tariff check, and any other event type without a branch here is
        // ignored.
        when (intent) {
            Intent2.Empty -> checkTariffMove()
            is Intent2.TVAuth -> checkQRCodeTV(intent.code)
            is Intent2.GamePlay -> checkGameReadyToPlay(intent.gameId)
            is Intent2.RemoteGamepadMode -> checkRemoteGamepadMode(
                intent.host,
                intent.port,
                intent.remoteGamepadMode
            )
            else -> {
            }
        }
        // GameOpen and GamePlayReadyToMove both end in onGameClicked, and unmatched events do
        // nothing.
        intentEvents.collect { intent ->
            when (intent) {
                Intent2.Close -> this@observeIntents.navigation.navigateDefault(R.id.action_libraryFragment_to_tariffPickerFragment)
                is Intent2.TVAuthReady -> authTv(intent.code)
                is Intent2.GameOpen -> onGameClicked(intent.gameId)
                is Intent2.GamePlayReadyToMove -> onGameClicked(intent.gameId)
                is Intent2.RemoteGamepadMode -> {
                    // The intent repository is cleared before the player starts.
                    intentRepository.clear()
                    // The player activity gets a playkey URI that carries host, port and remote
                    // gamepad mode as query parameters.
                    games.my.cloud.feature_player.PlayKeyCloudActivity.start(
                        requireContext(),
                        "playkey:///?host=${intent.host}&port=${intent.port}&remote-gamepad-mode=${intent.remoteGamepadMode}",
                        false
                    )
                }
                else -> {
                }
            }
        }
    }
}
