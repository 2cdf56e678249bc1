/*
 * Each property is a plain getter over one field of the full game record, with nothing copied or
 * converted. Reading it costs the same as reading the field.
 */
package games.my.cloud.feature_game_open.game_card

import games.my.cloud.repositories.games.RepoGameFull

// The game's details under the names the card reads them by.
internal val RepoGameFull.title: String get() = name
internal val RepoGameFull.description: String get() = descriptionLong
internal val RepoGameFull.gamepadSupported: Boolean get() = isSupportGamePad
internal val RepoGameFull.developer: String get() = publishers
internal val RepoGameFull.ageRating: String get() = ageLimit
internal val RepoGameFull.previewUrl: String get() = image
internal val RepoGameFull.isUnderMaintenance: Boolean get() = maintenance
