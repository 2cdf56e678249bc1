/*
 * Compiles one DELETE statement and, for each game in the list, binds its id and runs it, all
 * inside a single transaction on the DAO's database. An empty list commits a transaction that
 * deletes nothing. Unit is returned so Kotlin callers can use the Callable like any other.
 */
package games.my.cloud.localdata.db.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.cache.GameCached;
import kotlin.Unit;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Deletes the given games by id in one transaction; their launcher rows go with them through the
 * foreign keys.
 */
public final class DeleteGamesCallable implements Callable<Unit> {
    public final GameLauncherDaoImpl dao;
    public final List<GameCached> games;

    public DeleteGamesCallable(GameLauncherDaoImpl dao, List<GameCached> games) {
        this.dao = dao;
        this.games = games;
    }

    @Override
    public Unit call() throws Exception {
        // The statement is compiled once and rebound for each game, so the loop doesn't compile
        // SQL per row.
        SupportSQLiteStatement statement = dao.__db.compileStatement("DELETE FROM games WHERE id = ?");
        dao.__db.beginTransaction();
        try {
            for (GameCached game : games) {
                statement.bindLong(1, game.getId());
                statement.executeUpdateDelete();
            }
            // Only marking success before endTransaction commits; if any delete throws, this is
            // skipped and endTransaction rolls back every delete in the batch.
            dao.__db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            dao.__db.endTransaction();
            // The statement is closed after the transaction ends, on success and on failure alike.
            statement.close();
        }
    }
}
