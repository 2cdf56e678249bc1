/*
 * Room data-access interface for cached games, their launchers and each game's default launcher.
 * Annotated methods read and write single tables, and default methods chain them into
 * delete-then-insert refreshes.
 */
package games.my.cloud.localdata.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import app.cache.GameCached
import app.cache.GameDefaultLauncher
import app.cache.GameLauncherCached
import app.cache.GameWithLaunchersCached
import games.my.cloud.remotedata.dto.GameResponse
import games.my.cloud.repositories.games.toGameWithLaunchersCached
import kotlinx.coroutines.flow.Flow

@Dao
interface GamesDao {
    @Transaction
    @Query("SELECT * FROM games where id=:gameId")
    suspend fun getGame(gameId: Int): GameWithLaunchersCached?

    @Transaction
    @Query("SELECT * FROM games where id=:gameId")
    fun observeGames(gameId: Int): Flow<Int?>

    @Transaction
    @Query("SELECT * FROM game_launchers where game_id=:gameId")
    fun observeLaunchers(gameId: Int): Flow<GameWithLaunchersCached?>

    /**
     * REPLACE deletes a conflicting row and inserts the new one, so re-inserting a game overwrites
     * the stored copy.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertGames(users: List<GameWithLaunchersCached>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPromos(games: List<GameCached>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertDefaultLauncher(defaultLauncher: GameDefaultLauncher)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertLaunchers(launchers: List<GameLauncherCached>)

    @Update(onConflict = OnConflictStrategy.REPLACE, entity = GameLauncherCached::class)
    suspend fun updateLauncherState(gameId: Int, launcherState: Int?)

    @Update(onConflict = OnConflictStrategy.REPLACE, entity = GameLauncherCached::class)
    suspend fun updateLaunchers(gameId: Int, launchers: List<GameLauncherCached>)

    suspend fun deleteGames(games: List<GameCached>)

    suspend fun deleteDefaultLaunchers(gameId: Int)

    suspend fun deleteLaunchers(gameId: Int)

    /**
     * The game's default launcher id, as it changes.
     */
    fun getSelectedLauncherId(gameId: Int): Flow<Int?> = observeGames(gameId)

    /**
     * Caches games as the backend lists them.
     */
    suspend fun insertAll(games: List<GameResponse>) {
        // Each response is converted with toGameWithLaunchersCached, and the whole list goes to
        // one insertGames call. An empty list inserts nothing.
        insertGames(games.map { it.toGameWithLaunchersCached() })
    }

    suspend fun cacheGames(
        games: List<GameWithLaunchersCached>,
    ) {
        // the same list of games is used for the delete and the insert
        val cachedGames = games.map { it.game }
        deleteGames(cachedGames)
        insertPromos(cachedGames)
    }

    suspend fun cacheLaunchers(
        gameId: Int,
        launchers: List<GameLauncherCached>,
    ) {
        // Deleting first drops launchers absent from the new list; without it, stale launchers for
        // the game would stay beside the inserted ones.
        deleteLaunchers(gameId)
        insertLaunchers(launchers)
    }

    suspend fun setDefaultLauncher(gameId: Int, launcherId: Int?) {
        // The old default is always removed. A null launcherId stops here, so
        // setDefaultLauncher(7, null) leaves game 7 with no default row.
        deleteDefaultLaunchers(gameId)
        if (launcherId != null) {
            insertDefaultLauncher(
                GameDefaultLauncher(
                    gameId,
                    launcherId
                )
            )
        }
    }
}
