/*
 * Implements GamesDao on a Room database by pairing hand-built SQL with the adapter and
 * shared-statement classes held in its fields. A read of one game runs the games query and the
 * launcher query inside one transaction. It first collects the game ids from the cursor, then
 * fills a launcher list per id through __fetchRelationshipGameLauncherCached, then builds a
 * GameWithLaunchersCached from the first row. Observers return Flows that Room re-runs when the
 * listed tables change. Single writes go through CoroutinesRoom.execute in their own transaction,
 * while insertGames, updateLaunchers and updateLauncherState hand GamesDao default methods to
 * withTransaction so their steps commit or roll back together.
 */
package games.my.cloud.localdata.db.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;

import app.cache.GameCached;
import app.cache.GameDefaultLauncher;
import app.cache.GameLauncherCached;
import app.cache.GameWithLaunchersCached;

import androidx.collection.LongSparseArray;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import kotlin.Unit;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import kotlin.jvm.functions.Function1;

@SuppressWarnings({"unchecked", "deprecation"})
public final class GameLauncherDaoImpl implements GamesDao {
  // Database that every adapter, shared statement and query in this class runs against.
  public final RoomDatabase __db;

  // Used by insertPromos; its INSERT OR IGNORE keeps an existing games row on conflict.
  public final GameInsertAdapter __insertionAdapterOfGameCached;

  // Used by insertDefaultLauncher.
  public final DefaultLauncherInsertAdapter __insertionAdapterOfGameDefaultLauncher;

  // Used by insertLaunchers; its OR REPLACE overwrites conflicting launcher rows.
  public final LauncherInsertAdapter __insertionAdapterOfGameLauncherCached;

  public final GameUpdateAdapter __updateAdapterOfGameCached;

  // The two shared DELETE statements are reused across calls, and each use must acquire and then
  // release them.
  public final LauncherDeleteQuery __preparedStmtOfDeleteLaunchers;

  public final DefaultLauncherDeleteQuery __preparedStmtOfDeleteDefaultLaunchers;

  // Each adapter and shared statement is created once here over the same database and reused for
  // the life of this DAO.
  public GameLauncherDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGameCached = new GameInsertAdapter(__db);
    this.__insertionAdapterOfGameDefaultLauncher = new DefaultLauncherInsertAdapter(__db);
    this.__insertionAdapterOfGameLauncherCached = new LauncherInsertAdapter(__db);
    this.__updateAdapterOfGameCached = new GameUpdateAdapter(__db);
    this.__preparedStmtOfDeleteLaunchers = new LauncherDeleteQuery(__db);
    this.__preparedStmtOfDeleteDefaultLaunchers = new DefaultLauncherDeleteQuery(__db);
  }

  // Runs the GamesDao default cacheGames with this DAO inside withTransaction, so every write made
  // in that block commits together or is rolled back if it throws. The continuation Room passes to
  // the block is forwarded so the helper stays suspended inside the transaction.
  @Override
  public Object insertGames(final List<GameWithLaunchersCached> games, Continuation<? super Unit> p1) {
    return RoomDatabaseKt.withTransaction(__db, new Function1() {
      @Override
      public Object invoke(Object continuation) {
        return GamesDao.DefaultImpls.cacheGames(GameLauncherDaoImpl.this, games, (Continuation) continuation);
      }
    }, p1);
  }

  // Suspends until the game with gameId and its launchers are read, and returns null when no games
  // row matches. The cancellation signal goes to the query, so cancelling the coroutine can stop a
  // running read.
  @Override
  public Object getGame(final int gameId, Continuation<? super GameWithLaunchersCached> p1) {
    final String _sql = "SELECT * from games where games.id=?";
    // acquire takes a pooled query with one argument slot; the finally below releases it once the
    // single run is done.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, gameId);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<GameWithLaunchersCached>() {
      @Override
      public GameWithLaunchersCached call() throws Exception {
        // The games read and the launcher read happen in one transaction, so no write can land
        // between them and pair a game with launchers from another state.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, _cancellationSignal);
          try {
            // Column positions are looked up by name because the query uses SELECT *; a missing
            // column throws before any row is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfGameCenterId = CursorUtil.getColumnIndexOrThrow(_cursor, "gc_id");
            final int _cursorIndexOfGameCenterInternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "gc_internal_id");
            final int _cursorIndexOfDescriptionShort = CursorUtil.getColumnIndexOrThrow(_cursor, "description_short");
            final int _cursorIndexOfDescriptionLong = CursorUtil.getColumnIndexOrThrow(_cursor, "description_long");
            final int _cursorIndexOfAgeLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "age_limit");
            final int _cursorIndexOfGenreDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "genres_local");
            final int _cursorIndexOfPublishers = CursorUtil.getColumnIndexOrThrow(_cursor, "publishers");
            final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "picture");
            final int _cursorIndexOfIsSellable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_sellable");
            final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "video_url");
            final int _cursorIndexOfIsSupportGamePad = CursorUtil.getColumnIndexOrThrow(_cursor, "is_support_gamepad");
            final int _cursorIndexOfIsOnMaintenance = CursorUtil.getColumnIndexOrThrow(_cursor, "is_on_maintenance");
            // Maps each game id on the cursor to the list that will collect its launchers;
            // LongSparseArray keeps its long keys sorted without boxing them.
            final LongSparseArray<ArrayList<GameLauncherCached>> _collectionLaunchers = new LongSparseArray<ArrayList<GameLauncherCached>>();
            // The first pass only registers ids, creating one empty list per distinct id, so a
            // repeated id shares one list.
            while (_cursor.moveToNext()) {
              final long _tmpKey;
              _tmpKey = _cursor.getLong(_cursorIndexOfId);
              ArrayList<GameLauncherCached> _tmpRelation = _collectionLaunchers.get(_tmpKey, null);
              if (_tmpRelation == null) {
                _tmpRelation = new ArrayList<GameLauncherCached>();
                _collectionLaunchers.put(_tmpKey, _tmpRelation);
              }
            }
            // Resets the cursor to before the first row after the id pass; moveToFirst below then
            // reads the first row again.
            _cursor.moveToPosition(-1);
            // Fills every list in the map in place, e.g. id 7 maps to the launchers whose game_id
            // is 7. With no games rows the map is empty and the call returns at once.
            __fetchRelationshipGameLauncherCached(_collectionLaunchers);
            final GameWithLaunchersCached _result;
            // Only the first row becomes the result; any later rows serve only the launcher
            // lookup.
            if (_cursor.moveToFirst()) {
              final GameCached _tmpGame;
              // When every column is NULL the game part is null, but a GameWithLaunchersCached is
              // still built around the launcher list.
              if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfGameCenterId) && _cursor.isNull(_cursorIndexOfGameCenterInternalId) && _cursor.isNull(_cursorIndexOfDescriptionShort) && _cursor.isNull(_cursorIndexOfDescriptionLong) && _cursor.isNull(_cursorIndexOfAgeLimit) && _cursor.isNull(_cursorIndexOfGenreDescription) && _cursor.isNull(_cursorIndexOfPublishers) && _cursor.isNull(_cursorIndexOfImageUrl) && _cursor.isNull(_cursorIndexOfIsSellable) && _cursor.isNull(_cursorIndexOfVideoUrl) && _cursor.isNull(_cursorIndexOfIsSupportGamePad) && _cursor.isNull(_cursorIndexOfIsOnMaintenance)) {
                _tmpGame = null;
              } else {
                final int _tmpId;
                // id is read with getInt and no null branch, while the text columns below keep
                // NULL as null.
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                  _tmpName = null;
                } else {
                  _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpGameCenterId;
                if (_cursor.isNull(_cursorIndexOfGameCenterId)) {
                  _tmpGameCenterId = null;
                } else {
                  _tmpGameCenterId = _cursor.getString(_cursorIndexOfGameCenterId);
                }
                final String _tmpGameCenterInternalId;
                if (_cursor.isNull(_cursorIndexOfGameCenterInternalId)) {
                  _tmpGameCenterInternalId = null;
                } else {
                  _tmpGameCenterInternalId = _cursor.getString(_cursorIndexOfGameCenterInternalId);
                }
                final String _tmpDescriptionShort;
                if (_cursor.isNull(_cursorIndexOfDescriptionShort)) {
                  _tmpDescriptionShort = null;
                } else {
                  _tmpDescriptionShort = _cursor.getString(_cursorIndexOfDescriptionShort);
                }
                final String _tmpDescriptionLong;
                if (_cursor.isNull(_cursorIndexOfDescriptionLong)) {
                  _tmpDescriptionLong = null;
                } else {
                  _tmpDescriptionLong = _cursor.getString(_cursorIndexOfDescriptionLong);
                }
                final String _tmpAgeLimit;
                if (_cursor.isNull(_cursorIndexOfAgeLimit)) {
                  _tmpAgeLimit = null;
                } else {
                  _tmpAgeLimit = _cursor.getString(_cursorIndexOfAgeLimit);
                }
                final String _tmpGenreDescription;
                if (_cursor.isNull(_cursorIndexOfGenreDescription)) {
                  _tmpGenreDescription = null;
                } else {
                  _tmpGenreDescription = _cursor.getString(_cursorIndexOfGenreDescription);
                }
                final String _tmpPublishers;
                if (_cursor.isNull(_cursorIndexOfPublishers)) {
                  _tmpPublishers = null;
                } else {
                  _tmpPublishers = _cursor.getString(_cursorIndexOfPublishers);
                }
                final String _tmpImageUrl;
                if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                  _tmpImageUrl = null;
                } else {
                  _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                }
                final Boolean _tmpIsSellable;
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfIsSellable)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getInt(_cursorIndexOfIsSellable);
                }
                // Stored integers become Booleans: NULL gives null, 0 gives false, and any other
                // value such as 1 or 2 gives true.
                _tmpIsSellable = _tmp == null ? null : _tmp != 0;
                final String _tmpVideoUrl;
                if (_cursor.isNull(_cursorIndexOfVideoUrl)) {
                  _tmpVideoUrl = null;
                } else {
                  _tmpVideoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
                }
                final Boolean _tmpIsSupportGamePad;
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfIsSupportGamePad)) {
                  _tmp_1 = null;
                } else {
                  _tmp_1 = _cursor.getInt(_cursorIndexOfIsSupportGamePad);
                }
                _tmpIsSupportGamePad = _tmp_1 == null ? null : _tmp_1 != 0;
                final Boolean _tmpIsOnMaintenance;
                final Integer _tmp_2;
                if (_cursor.isNull(_cursorIndexOfIsOnMaintenance)) {
                  _tmp_2 = null;
                } else {
                  _tmp_2 = _cursor.getInt(_cursorIndexOfIsOnMaintenance);
                }
                _tmpIsOnMaintenance = _tmp_2 == null ? null : _tmp_2 != 0;
                _tmpGame = new GameCached(_tmpId,_tmpName,_tmpGameCenterId,_tmpGameCenterInternalId,_tmpDescriptionShort,_tmpDescriptionLong,_tmpAgeLimit,_tmpGenreDescription,_tmpPublishers,_tmpImageUrl,_tmpIsSellable,_tmpVideoUrl,_tmpIsSupportGamePad,_tmpIsOnMaintenance);
              }
              final long _tmpKey_1;
              // The launcher list is looked up again by id; the new empty list is a fallback only
              // for an id missing from the map.
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
              ArrayList<GameLauncherCached> _tmpLaunchersCollection = _collectionLaunchers.get(_tmpKey_1, null);
              if (_tmpLaunchersCollection == null) {
                _tmpLaunchersCollection = new ArrayList<GameLauncherCached>();
              }
              _result = new GameWithLaunchersCached(_tmpGame,_tmpLaunchersCollection);
            } else {
              _result = null;
            }
            // Marks the read transaction successful so endTransaction commits rather than rolls
            // back; a throw before this line skips it.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // The cursor and the pooled query are released even if mapping throws; the query must
            // not be used after release.
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  // Returns a Flow that emits the game with this id and its launchers, or null when no row
  // matches. It re-runs whenever games or game_launchers change, since both tables feed the
  // result.
  @Override
  public Flow<GameWithLaunchersCached> observeLaunchers(final int id) {
    final String _sql = "SELECT * from games where games.id=?";
    // Unlike getGame, this statement is acquired once and kept for every re-run of the Flow, so it
    // is released in finalize instead of after each call.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return CoroutinesRoom.createFlow(__db, true, new String[]{"game_launchers","games"}, new Callable<GameWithLaunchersCached>() {
      @Override
      public GameWithLaunchersCached call() throws Exception {
        // Each emission reads the game and its launchers in one transaction, as getGame does.
        __db.beginTransaction();
        try {
          // No cancellation signal is passed here; the cursor is closed after every run, but the
          // statement stays bound to id.
          final Cursor _cursor = DBUtil.query(__db, _statement, true);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfGameCenterId = CursorUtil.getColumnIndexOrThrow(_cursor, "gc_id");
            final int _cursorIndexOfGameCenterInternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "gc_internal_id");
            final int _cursorIndexOfDescriptionShort = CursorUtil.getColumnIndexOrThrow(_cursor, "description_short");
            final int _cursorIndexOfDescriptionLong = CursorUtil.getColumnIndexOrThrow(_cursor, "description_long");
            final int _cursorIndexOfAgeLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "age_limit");
            final int _cursorIndexOfGenreDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "genres_local");
            final int _cursorIndexOfPublishers = CursorUtil.getColumnIndexOrThrow(_cursor, "publishers");
            final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "picture");
            final int _cursorIndexOfIsSellable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_sellable");
            final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "video_url");
            final int _cursorIndexOfIsSupportGamePad = CursorUtil.getColumnIndexOrThrow(_cursor, "is_support_gamepad");
            final int _cursorIndexOfIsOnMaintenance = CursorUtil.getColumnIndexOrThrow(_cursor, "is_on_maintenance");
            final LongSparseArray<ArrayList<GameLauncherCached>> _collectionLaunchers = new LongSparseArray<ArrayList<GameLauncherCached>>();
            while (_cursor.moveToNext()) {
              final long _tmpKey;
              _tmpKey = _cursor.getLong(_cursorIndexOfId);
              ArrayList<GameLauncherCached> _tmpRelation = _collectionLaunchers.get(_tmpKey, null);
              if (_tmpRelation == null) {
                _tmpRelation = new ArrayList<GameLauncherCached>();
                _collectionLaunchers.put(_tmpKey, _tmpRelation);
              }
            }
            _cursor.moveToPosition(-1);
            // Same in-place fill as in getGame: the lists in the map receive launcher rows keyed
            // by game_id.
            __fetchRelationshipGameLauncherCached(_collectionLaunchers);
            final GameWithLaunchersCached _result;
            if (_cursor.moveToFirst()) {
              final GameCached _tmpGame;
              if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfGameCenterId) && _cursor.isNull(_cursorIndexOfGameCenterInternalId) && _cursor.isNull(_cursorIndexOfDescriptionShort) && _cursor.isNull(_cursorIndexOfDescriptionLong) && _cursor.isNull(_cursorIndexOfAgeLimit) && _cursor.isNull(_cursorIndexOfGenreDescription) && _cursor.isNull(_cursorIndexOfPublishers) && _cursor.isNull(_cursorIndexOfImageUrl) && _cursor.isNull(_cursorIndexOfIsSellable) && _cursor.isNull(_cursorIndexOfVideoUrl) && _cursor.isNull(_cursorIndexOfIsSupportGamePad) && _cursor.isNull(_cursorIndexOfIsOnMaintenance)) {
                _tmpGame = null;
              } else {
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                  _tmpName = null;
                } else {
                  _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpGameCenterId;
                if (_cursor.isNull(_cursorIndexOfGameCenterId)) {
                  _tmpGameCenterId = null;
                } else {
                  _tmpGameCenterId = _cursor.getString(_cursorIndexOfGameCenterId);
                }
                final String _tmpGameCenterInternalId;
                if (_cursor.isNull(_cursorIndexOfGameCenterInternalId)) {
                  _tmpGameCenterInternalId = null;
                } else {
                  _tmpGameCenterInternalId = _cursor.getString(_cursorIndexOfGameCenterInternalId);
                }
                final String _tmpDescriptionShort;
                if (_cursor.isNull(_cursorIndexOfDescriptionShort)) {
                  _tmpDescriptionShort = null;
                } else {
                  _tmpDescriptionShort = _cursor.getString(_cursorIndexOfDescriptionShort);
                }
                final String _tmpDescriptionLong;
                if (_cursor.isNull(_cursorIndexOfDescriptionLong)) {
                  _tmpDescriptionLong = null;
                } else {
                  _tmpDescriptionLong = _cursor.getString(_cursorIndexOfDescriptionLong);
                }
                final String _tmpAgeLimit;
                if (_cursor.isNull(_cursorIndexOfAgeLimit)) {
                  _tmpAgeLimit = null;
                } else {
                  _tmpAgeLimit = _cursor.getString(_cursorIndexOfAgeLimit);
                }
                final String _tmpGenreDescription;
                if (_cursor.isNull(_cursorIndexOfGenreDescription)) {
                  _tmpGenreDescription = null;
                } else {
                  _tmpGenreDescription = _cursor.getString(_cursorIndexOfGenreDescription);
                }
                final String _tmpPublishers;
                if (_cursor.isNull(_cursorIndexOfPublishers)) {
                  _tmpPublishers = null;
                } else {
                  _tmpPublishers = _cursor.getString(_cursorIndexOfPublishers);
                }
                final String _tmpImageUrl;
                if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                  _tmpImageUrl = null;
                } else {
                  _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                }
                final Boolean _tmpIsSellable;
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfIsSellable)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getInt(_cursorIndexOfIsSellable);
                }
                _tmpIsSellable = _tmp == null ? null : _tmp != 0;
                final String _tmpVideoUrl;
                if (_cursor.isNull(_cursorIndexOfVideoUrl)) {
                  _tmpVideoUrl = null;
                } else {
                  _tmpVideoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
                }
                final Boolean _tmpIsSupportGamePad;
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfIsSupportGamePad)) {
                  _tmp_1 = null;
                } else {
                  _tmp_1 = _cursor.getInt(_cursorIndexOfIsSupportGamePad);
                }
                _tmpIsSupportGamePad = _tmp_1 == null ? null : _tmp_1 != 0;
                final Boolean _tmpIsOnMaintenance;
                final Integer _tmp_2;
                if (_cursor.isNull(_cursorIndexOfIsOnMaintenance)) {
                  _tmp_2 = null;
                } else {
                  _tmp_2 = _cursor.getInt(_cursorIndexOfIsOnMaintenance);
                }
                _tmpIsOnMaintenance = _tmp_2 == null ? null : _tmp_2 != 0;
                _tmpGame = new GameCached(_tmpId,_tmpName,_tmpGameCenterId,_tmpGameCenterInternalId,_tmpDescriptionShort,_tmpDescriptionLong,_tmpAgeLimit,_tmpGenreDescription,_tmpPublishers,_tmpImageUrl,_tmpIsSellable,_tmpVideoUrl,_tmpIsSupportGamePad,_tmpIsOnMaintenance);
              }
              final long _tmpKey_1;
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
              ArrayList<GameLauncherCached> _tmpLaunchersCollection = _collectionLaunchers.get(_tmpKey_1, null);
              if (_tmpLaunchersCollection == null) {
                _tmpLaunchersCollection = new ArrayList<GameLauncherCached>();
              }
              _result = new GameWithLaunchersCached(_tmpGame,_tmpLaunchersCollection);
            } else {
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // Releases the pooled query only when the callable itself is collected, after the Flow can
      // no longer re-run it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns a Flow of the launcher_id stored for game id in game_default_launchers, re-queried
  // when that table changes. It emits null when no row exists or the value is NULL; LIMIT 1 means
  // only one row is read even if several match.
  @Override
  public Flow<Integer> observeGames(final int id) {
    final String _sql = "SELECT launcher_id from game_default_launchers where game_id=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // inTransaction is false because this is a single query with no relation to load.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"game_default_launchers"}, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            // Column 0 is launcher_id, the only selected column.
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // With OR IGNORE in the adapter, a row that hits a constraint is skipped without error and Unit
  // is still returned.
  @Override
  public Object insertDefaultLauncher(final GameDefaultLauncher defaultLauncher,
      Continuation<? super Unit> p1) {
    // With inTransaction true, Room runs the callable on its transaction executor; the row is
    // committed only when endTransaction follows setTransactionSuccessful.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfGameDefaultLauncher.insert(defaultLauncher);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  // Inserts all launchers in one transaction. Each conflicting row is replaced through the
  // adapter's OR REPLACE, and a throw midway rolls back the rows already written in this call.
  @Override
  public Object insertLaunchers(final List<GameLauncherCached> launchers,
      Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfGameLauncherCached.insert(launchers);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  // Runs the GamesDao default cacheLaunchers for gameId and launchers inside withTransaction, so
  // its writes succeed or roll back as one unit.
  @Override
  public Object updateLaunchers(final int gameId, final List<GameLauncherCached> launchers,
      Continuation<? super Unit> p2) {
    return RoomDatabaseKt.withTransaction(__db, new Function1() {
      @Override
      public Object invoke(Object continuation) {
        return GamesDao.DefaultImpls.cacheLaunchers(GameLauncherDaoImpl.this, gameId, launchers, (Continuation) continuation);
      }
    }, p2);
  }

  // Inserts the games; a game whose id is already stored is left as it is.
  @Override
  public Object insertPromos(final List<GameCached> games, Continuation<? super Unit> p1) {
    // The whole list goes in one transaction; an exception from any row rolls back the earlier
    // ones.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfGameCached.insert(games);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  // Hands gameId and the nullable launcherId to the GamesDao default setDefaultLauncher inside
  // withTransaction, so its steps commit together.
  @Override
  public Object updateLauncherState(final int gameId, final Integer launcherId,
      Continuation<? super Unit> p2) {
    return RoomDatabaseKt.withTransaction(__db, new Function1() {
      @Override
      public Object invoke(Object continuation) {
        return GamesDao.DefaultImpls.setDefaultLauncher(GameLauncherDaoImpl.this, gameId, launcherId, (Continuation) continuation);
      }
    }, p2);
  }

  // Loads launcher rows for every game id key in _map and appends each row to that key's list,
  // changing the caller's lists in place. When the keys exceed the bind parameter limit, they are
  // split into batches that share the same list objects, so rows found in a batch still reach
  // _map. Rows whose game_id is not a key are ignored.
  public void __fetchRelationshipGameLauncherCached(
      final LongSparseArray<ArrayList<GameLauncherCached>> _map) {
    // No keys means no SQL, so an empty IN list is never built.
    if (_map.size() == 0) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Too many keys for one statement: fetch in batches within the bind parameter limit
      LongSparseArray<ArrayList<GameLauncherCached>> _batch = new LongSparseArray<ArrayList<GameLauncherCached>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      final int _mapSize = _map.size();
      int _index = 0;
      int _batchSize = 0;
      while (_index < _mapSize) {
        // Values are the original list objects, so filling a batch fills _map's lists directly.
        _batch.put(_map.keyAt(_index), _map.valueAt(_index));
        _index++;
        // If the limit were 999, 2000 keys would run as batches of 999, 999 and 2; the final
        // partial batch is handled after the loop.
        if (++_batchSize == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipGameLauncherCached(_batch);
          _batch = new LongSparseArray<ArrayList<GameLauncherCached>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _batchSize = 0;
        }
      }
      if (_batchSize > 0) {
        __fetchRelationshipGameLauncherCached(_batch);
      }
      return;
    }
    final StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder().append("SELECT `id`,`game_id`,`launcher`,`slug`,`buy_link`,`is_buyable`,`key_price` FROM `game_launchers` WHERE `game_id` IN (");
    final int _inputSize = _map.size();
    // appendPlaceholders adds one ? per key, separated by commas, e.g. three keys give IN (?,?,?).
    androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in the array's ascending order starting at index 1, e.g. keys 3 and 8 bind 3
    // then 8.
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // This query runs inside whatever transaction the caller holds; it begins none itself.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false);
    try {
      // getColumnIndex returns -1 when game_id is absent, and then every list is left as it was.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "game_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "game_id");
      final int _cursorIndexOfLauncherName = CursorUtil.getColumnIndexOrThrow(_cursor, "launcher");
      final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
      final int _cursorIndexOfBuyLink = CursorUtil.getColumnIndexOrThrow(_cursor, "buy_link");
      final int _cursorIndexOfIsBuyable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_buyable");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "key_price");
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // A null lookup means the row's game_id is not among the requested keys, so the row is
        // skipped.
        final ArrayList<GameLauncherCached> _tmpRelation = _map.get(_tmpKey, null);
        if (_tmpRelation != null) {
          final int _tmpId;
          _tmpId = _cursor.getInt(_cursorIndexOfId);
          final int _tmpGameId;
          _tmpGameId = _cursor.getInt(_cursorIndexOfGameId);
          final String _tmpLauncherName;
          if (_cursor.isNull(_cursorIndexOfLauncherName)) {
            _tmpLauncherName = null;
          } else {
            _tmpLauncherName = _cursor.getString(_cursorIndexOfLauncherName);
          }
          final String _tmpSlug;
          if (_cursor.isNull(_cursorIndexOfSlug)) {
            _tmpSlug = null;
          } else {
            _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
          }
          final String _tmpBuyLink;
          if (_cursor.isNull(_cursorIndexOfBuyLink)) {
            _tmpBuyLink = null;
          } else {
            _tmpBuyLink = _cursor.getString(_cursorIndexOfBuyLink);
          }
          final boolean _tmpIsBuyable;
          final int _tmp;
          // is_buyable is read with getInt and no null branch, and any non-zero value maps to
          // true.
          _tmp = _cursor.getInt(_cursorIndexOfIsBuyable);
          _tmpIsBuyable = _tmp != 0;
          final String _tmpPrice;
          if (_cursor.isNull(_cursorIndexOfPrice)) {
            _tmpPrice = null;
          } else {
            _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
          }
          final GameLauncherCached _item_1 = new GameLauncherCached(_tmpId,_tmpGameId,_tmpLauncherName,_tmpSlug,_tmpBuyLink,_tmpIsBuyable,_tmpPrice);
          // Appending rather than replacing lets several launchers of one game build up in its
          // list, in cursor order.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Deletes every game_launchers row for gameId inside a transaction. The shared statement is
  // taken before the transaction and released in the outer finally, so it returns to its shared
  // slot whether the delete succeeds or throws.
  public Object deleteLaunchers(final int gameId, Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteLaunchers.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, gameId);
        try {
          __db.beginTransaction();
          try {
            // The count of deleted rows is discarded, so zero matches still returns Unit.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteLaunchers.release(_stmt);
        }
      }
    }, p1);
  }

  // Same steps as deleteLaunchers, but removes the game_default_launchers rows for gameId, which
  // clears its stored default.
  public Object deleteDefaultLaunchers(final int gameId, Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDefaultLaunchers.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, gameId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteDefaultLaunchers.release(_stmt);
        }
      }
    }, p1);
  }

  // Runs a DeleteGamesCallable built with this DAO and the list, on Room's transaction executor
  // with inTransaction true; the deletion steps live in that callable.
  public Object deleteGames(final List<GameCached> list, Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(__db, true, new DeleteGamesCallable(this, list), p1);
  }
}
