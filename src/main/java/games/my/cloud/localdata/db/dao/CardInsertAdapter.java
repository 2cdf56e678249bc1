/*
 * Writes CardCached objects into cards through one shared INSERT OR REPLACE statement: Room
 * compiles createQuery's SQL and calls bind once for each entity before running it.
 */
package games.my.cloud.localdata.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;
import app.cache.CardCached;

public final class CardInsertAdapter extends EntityInsertionAdapter<CardCached> {
    public CardInsertAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public String createQuery() {
        return "INSERT OR REPLACE INTO `cards` (`id`,`expiration`,`end`,`is_active`,`payment_system`) VALUES (?,?,?,?,?)";
    }

    /**
     * Positions 1 to 5 follow createQuery's column list, so getEndNumber fills the end column, and
     * each null string is bound as SQL NULL.
     */
    @Override
    public void bind(SupportSQLiteStatement statement, CardCached cardCached) {
        if (cardCached.getId() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, cardCached.getId());
        }
        if (cardCached.getExpiration() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, cardCached.getExpiration());
        }
        if (cardCached.getEndNumber() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, cardCached.getEndNumber());
        }
        // true is stored as 1 and false as 0, which getAllCards reads back as nonzero for true.
        statement.bindLong(4, (long) ((cardCached.isActive() ? 1 : 0)));
        if (cardCached.getPaymentSystem() == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, cardCached.getPaymentSystem());
        }
    }
}
