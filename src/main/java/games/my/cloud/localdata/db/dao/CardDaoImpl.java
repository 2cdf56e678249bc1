/*
 * Room data access for the cards table, where each method returns a suspending result by handing a
 * Callable to CoroutinesRoom.execute or a Function1 to RoomDatabaseKt.withTransaction, together
 * with the caller's continuation. The write methods acquire one of the shared statements built in
 * the constructor, bind the id if there is one, and run it between beginTransaction and
 * endTransaction. They release the statement whether the write succeeds or throws. getAllCards
 * turns every row into a CardCached and insertCards writes through CardInsertAdapter. deleteCard
 * and replaceAllCards each hand off to a CardsDao default implementation inside one transaction.
 */
package games.my.cloud.localdata.db.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;
import app.cache.CardCached;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class CardDaoImpl implements CardsDao {
    public final RoomDatabase database;
    public final CardInsertAdapter insertAdapter;
    /**
     * Each query object is built once here, so every acquire can reuse its compiled statement when
     * no other call is holding it.
     */
    public final DeleteAllCardsQuery deleteAllQuery;
    public final DeleteCardByIdQuery deleteByIdQuery;
    public final DeactivateAllCardsQuery deactivateAllQuery;
    public final ActivateCardQuery activateQuery;

    public CardDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new CardInsertAdapter(database);
        this.deleteAllQuery = new DeleteAllCardsQuery(database);
        this.deleteByIdQuery = new DeleteCardByIdQuery(database);
        this.deactivateAllQuery = new DeactivateAllCardsQuery(database);
        this.activateQuery = new ActivateCardQuery(database);
    }

    @Override
    public Object insertActiveCard(final String activeCardId, Continuation<? super Unit> $completion) {
        // true tells Room to treat this Callable as a write. It runs only the activate UPDATE and
        // never inserts a row, so an id that matches no row changes nothing.
        return CoroutinesRoom.execute(this.database, true, new Callable() {
            @Override
            public Object call() throws Exception {
                SharedSQLiteStatement query = CardDaoImpl.this.activateQuery;
                SupportSQLiteStatement statement = query.acquire();
                String str = activeCardId;
                // A null id is bound as SQL NULL, and id=NULL is never true, so in that case the
                // update touches no row.
                if (str == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, str);
                }
                // If the update throws, setTransactionSuccessful is skipped and endTransaction in
                // the catch rolls it back. The statement is released on both paths so the next
                // acquire can reuse it.
                CardDaoImpl.this.database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    CardDaoImpl.this.database.setTransactionSuccessful();
                    CardDaoImpl.this.database.endTransaction();
                    query.release(statement);
                    return Unit.INSTANCE;
                } catch (Throwable th) {
                    CardDaoImpl.this.database.endTransaction();
                    query.release(statement);
                    throw th;
                }
            }
        }, $completion);
    }

    @Override
    public Object deleteCard(final String cardId, Continuation<? super Unit> $completion) {
        // Runs the interface's default implementation inside a transaction.
        return RoomDatabaseKt.withTransaction(this.database, new Function1() {
            @Override
            public final Object invoke(Object value) {
                Continuation continuation = (Continuation) value;
                // withTransaction passes the continuation as the only argument, and cardId is
                // forwarded to replaceActiveCardTo, so every step of that default method commits
                // or rolls back as one unit.
                return CardsDao.DefaultImpls.replaceActiveCardTo(CardDaoImpl.this, cardId, continuation);
            }
        }, $completion);
    }

    @Override
    public Object getAllCards(Continuation<? super List<CardCached>> $completion) {
        // Pooled query with zero bound arguments, which must be released once the cursor has been
        // read; the finally block does this even when reading throws.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * from cards", 0);
        // false runs the read outside a transaction. The CancellationSignal lets Room cancel the
        // query when the calling coroutine is cancelled.
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new Callable() {
            @Override
            public Object call() throws Exception {
                Cursor cursor = DBUtil.query(CardDaoImpl.this.database, query, false);
                ArrayList arrayList;
                try {
                    // Columns are looked up by name, so their order in the table does not matter,
                    // and a missing column throws before any row is read.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int expirationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "expiration");
                    int endIndex = CursorUtil.getColumnIndexOrThrow(cursor, "end");
                    int isActiveIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_active");
                    int paymentSystemIndex = CursorUtil.getColumnIndexOrThrow(cursor, "payment_system");
                    // Sized from the row count, so an empty table yields an empty list rather than
                    // null.
                    arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String id = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
                        String expiration = cursor.isNull(expirationIndex) ? null : cursor.getString(expirationIndex);
                        String end = cursor.isNull(endIndex) ? null : cursor.getString(endIndex);
                        // Any nonzero stored value counts as active, so 1 gives true and 0 gives
                        // false.
                        boolean isActive = cursor.getInt(isActiveIndex) != 0;
                        String paymentSystem = null;
                        if (!cursor.isNull(paymentSystemIndex)) {
                            paymentSystem = cursor.getString(paymentSystemIndex);
                        }
                        arrayList.add(new CardCached(id, expiration, end, isActive, paymentSystem));
                    }
                } finally {
                    cursor.close();
                    query.release();
                }
                return arrayList;
            }
        }, $completion);
    }

    @Override
    public Object removeCardById(final String id, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(this.database, true, new Callable() {
            @Override
            public Object call() throws Exception {
                SharedSQLiteStatement query = CardDaoImpl.this.deleteByIdQuery;
                SupportSQLiteStatement statement = query.acquire();
                String str = id;
                // Same steps as insertActiveCard but with the delete-by-id statement; a null or
                // unknown id leaves the table unchanged.
                if (str == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, str);
                }
                CardDaoImpl.this.database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    CardDaoImpl.this.database.setTransactionSuccessful();
                    CardDaoImpl.this.database.endTransaction();
                    query.release(statement);
                    return Unit.INSTANCE;
                } catch (Throwable th) {
                    CardDaoImpl.this.database.endTransaction();
                    query.release(statement);
                    throw th;
                }
            }
        }, $completion);
    }

    @Override
    public Object insertCards(final List<CardCached> cardModels, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(this.database, true, new Callable() {
            @Override
            public Object call() throws Exception {
                // The whole list goes in one transaction, so if any row fails, every insert made
                // so far is rolled back. An empty list commits with no change.
                CardDaoImpl.this.database.beginTransaction();
                try {
                    // With INSERT OR REPLACE, a card that clashes with an existing row on a unique
                    // key replaces that row instead of failing.
                    CardDaoImpl.this.insertAdapter.insert((Iterable) cardModels);
                    CardDaoImpl.this.database.setTransactionSuccessful();
                    CardDaoImpl.this.database.endTransaction();
                    return Unit.INSTANCE;
                } catch (Throwable th) {
                    CardDaoImpl.this.database.endTransaction();
                    throw th;
                }
            }
        }, $completion);
    }

    @Override
    public Object replaceAllCards(ArrayList cards, Continuation $completion) {
        // InsertCardsFunction calls CardsDao.DefaultImpls.updateCards with this DAO and the list,
        // and withTransaction makes all of its steps commit or roll back together.
        return RoomDatabaseKt.withTransaction(this.database, new InsertCardsFunction(this, cards), $completion);
    }

    /**
     * Empties the cards table in a transaction and releases the shared statement whether or not
     * the delete throws.
     */
    public Object deleteAllCards(Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(this.database, true, new Callable() {
            @Override
            public Object call() throws Exception {
                SharedSQLiteStatement query = CardDaoImpl.this.deleteAllQuery;
                SupportSQLiteStatement statement = query.acquire();
                CardDaoImpl.this.database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    CardDaoImpl.this.database.setTransactionSuccessful();
                    CardDaoImpl.this.database.endTransaction();
                    query.release(statement);
                    return Unit.INSTANCE;
                } catch (Throwable th) {
                    CardDaoImpl.this.database.endTransaction();
                    query.release(statement);
                    throw th;
                }
            }
        }, $completion);
    }

    /**
     * Sets is_active to 0 on every row, using the same transaction and release pattern as
     * deleteAllCards.
     */
    public Object deactivateAllCards(Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(this.database, true, new Callable() {
            @Override
            public Object call() throws Exception {
                SharedSQLiteStatement query = CardDaoImpl.this.deactivateAllQuery;
                SupportSQLiteStatement statement = query.acquire();
                CardDaoImpl.this.database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    CardDaoImpl.this.database.setTransactionSuccessful();
                    CardDaoImpl.this.database.endTransaction();
                    query.release(statement);
                    return Unit.INSTANCE;
                } catch (Throwable th) {
                    CardDaoImpl.this.database.endTransaction();
                    query.release(statement);
                    throw th;
                }
            }
        }, $completion);
    }
}
