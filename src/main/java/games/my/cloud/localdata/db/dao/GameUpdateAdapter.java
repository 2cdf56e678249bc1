/*
 * Writes the fields of an existing GameCached back to the games table. createQuery sets all
 * fourteen columns from the object and matches the row by id. bind fills those fifteen
 * placeholders with the same NULL and 1/0 Boolean mapping the insert adapter uses. OR ABORT makes
 * a constraint violation abort the statement with an exception and undo its change, and an id with
 * no stored row updates nothing.
 */
package games.my.cloud.localdata.db.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import app.cache.GameCached;

import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class GameUpdateAdapter extends EntityDeletionOrUpdateAdapter<GameCached> {
  public GameUpdateAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    // The SET list order fixes the bind indexes used below; if one is reordered, the other must
    // follow.
    return "UPDATE OR ABORT `games` SET `id` = ?,`name` = ?,`gc_id` = ?,`gc_internal_id` = ?,`description_short` = ?,`description_long` = ?,`age_limit` = ?,`genres_local` = ?,`publishers` = ?,`picture` = ?,`is_sellable` = ?,`video_url` = ?,`is_support_gamepad` = ?,`is_on_maintenance` = ? WHERE `id` = ?";
  }

  // Parameters 1 to 14 set the columns in createQuery order, and parameter 15 selects the row.
  // Both 1 and 15 take value.getId(), so an update never moves a row to another id.
  @Override
  public void bind(SupportSQLiteStatement statement, GameCached value) {
    statement.bindLong(1, value.getId());
    // Each nullable string is bound as NULL when absent, so an update clears a stored value rather
    // than keeping it.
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
    // null, true and false become NULL, 1 and 0, e.g. isSellable() returning false stores 0, which
    // reads back as false.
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
    statement.bindLong(15, value.getId());
  }
}
