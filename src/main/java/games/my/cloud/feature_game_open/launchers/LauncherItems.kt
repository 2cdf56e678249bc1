package games.my.cloud.feature_game_open.launchers

import extensions.toAdapterItem
import games.my.cloud.feature_game_open.adapters.GameLauncher
import games.my.cloud.repositories.games.RepoGameLauncher

/** The picker's name for the launcher's list item (the same item as the game card's). */
internal fun RepoGameLauncher.asAdapterItem(): GameLauncher = toAdapterItem()
