/*
 * Writes GameCached objects into the games table. createQuery gives a 14-column INSERT OR IGNORE,
 * and bind maps each getter to the placeholder at the same position in that column list. A column
 * added to one must therefore be added to the other at the same index. With OR IGNORE, a game
 * whose row hits a key or unique constraint is dropped without error and the stored row is kept.
 */
package games.my.cloud.localdata.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import app.cache.GameCached;

import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class GameInsertAdapter extends EntityInsertionAdapter<GameCached> {
  public GameInsertAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "INSERT OR IGNORE INTO `games` (`id`,`name`,`gc_id`,`gc_internal_id`,`description_short`,`description_long`,`age_limit`,`genres_local`,`publishers`,`picture`,`is_sellable`,`video_url`,`is_support_gamepad`,`is_on_maintenance`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement statement, GameCached value) {
    // The id is bound directly with no null check. Every other non-boolean field is a nullable
    // string, bound as NULL when absent.
    statement.bindLong(1, value.getId());
    if (value.getName() == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, value.getName());
    }
    if (value.getGameCenterId() == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, value.getGameCenterId());
    }
    if (value.getGameCenterInternalId() == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, value.getGameCenterInternalId());
    }
    if (value.getDescriptionShort() == null) {
      statement.bindNull(5);
    } else {
      statement.bindString(5, value.getDescriptionShort());
    }
    if (value.getDescriptionLong() == null) {
      statement.bindNull(6);
    } else {
      statement.bindString(6, value.getDescriptionLong());
    }
    if (value.getAgeLimit() == null) {
      statement.bindNull(7);
    } else {
      statement.bindString(7, value.getAgeLimit());
    }
    if (value.getGenreDescription() == null) {
      statement.bindNull(8);
    } else {
      statement.bindString(8, value.getGenreDescription());
    }
    if (value.getPublishers() == null) {
      statement.bindNull(9);
    } else {
      statement.bindString(9, value.getPublishers());
    }
    if (value.getImageUrl() == null) {
      statement.bindNull(10);
    } else {
      statement.bindString(10, value.getImageUrl());
    }
    // Nullable Booleans become SQLite integers: null stays NULL, true is 1 and false is 0, so the
    // column keeps three states. Columns 13 and 14 use the same mapping, and GameLauncherDaoImpl
    // reads any non-zero value back as true.
    final Integer _tmp = value.isSellable() == null ? null : (value.isSellable() ? 1 : 0);
    if (_tmp == null) {
      statement.bindNull(11);
    } else {
      statement.bindLong(11, _tmp);
    }
    if (value.getVideoUrl() == null) {
      statement.bindNull(12);
    } else {
      statement.bindString(12, value.getVideoUrl());
    }
    final Integer _tmp_1 = value.isSupportGamePad() == null ? null : (value.isSupportGamePad() ? 1 : 0);
    if (_tmp_1 == null) {
      statement.bindNull(13);
    } else {
      statement.bindLong(13, _tmp_1);
    }
    final Integer _tmp_2 = value.isOnMaintenance() == null ? null : (value.isOnMaintenance() ? 1 : 0);
    if (_tmp_2 == null) {
      statement.bindNull(14);
    } else {
      statement.bindLong(14, _tmp_2);
    }
  }
}
