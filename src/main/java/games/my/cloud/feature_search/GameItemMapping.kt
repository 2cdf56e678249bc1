package games.my.cloud.feature_search

import gameitems.GameItem
import games.my.cloud.repositories.games.RepoGame

/** The search result card of this game; a game without a picture gets an empty image address. */
fun RepoGame.toGameItem(): GameItem = GameItem(name, image.orEmpty(), id, maintenance)
