/*
 * Creates a session from host, port and gamepad mode, passed through unchanged.
 */
package games.my.cloud.feature_library

internal suspend fun LibraryViewModel.checkRemoteGamepadMode(
    host: String,
    port: String,
    remoteGamepadMode: String
) {
    intentRepository.createSession(host, port, remoteGamepadMode)
}
