/*
 * Implements TariffPlansDao directly against a RoomDatabase. Writes go through an insertion
 * adapter and two reusable shared statements built once in init. Each read acquires a
 * RoomSQLiteQuery, runs it through a cursor, maps every row into TariffPlanCached by column name,
 * and then closes the cursor and releases the query. Apart from resetPlans, every method runs its
 * work as a Callable through CoroutinesRoom.execute, and each write wraps its statement in
 * beginTransaction, setTransactionSuccessful and endTransaction. resetPlans puts a withTransaction
 * block over the interface's clear-then-insert body, so both steps commit or roll back together.
 */
package games.my.cloud.localdata.db.dao

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.room.withTransaction
import androidx.sqlite.db.SupportSQLiteStatement
import app.cache.TariffPlanCached
import java.util.ArrayList
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicBoolean

class TariffPlansDaoImpl(
    private val db: RoomDatabase,
) : TariffPlansDao {
    /**
     * Builds INSERT OR REPLACE statements for TariffPlanCached rows. It is created once in init
     * and serves every insertPlans call.
     */
    private val __insertionAdapterOfTariffPlanCached: EntityInsertionAdapter<TariffPlanCached>
    private val __state: AtomicBoolean
    /**
     * Shared, reusable DELETE statement for clearPlans. Each acquire must be paired with a release
     * so the same compiled statement can be handed out again.
     */
    private val __deletionAdapterOfTariffPlanCached: SharedSQLiteStatement
    /**
     * Shared UPDATE statement for updatePlanPrice. Price is bound before id.
     */
    private val __updateAdapterOfTariffPlanCached: SharedSQLiteStatement
    init {
        this.__state = AtomicBoolean(false)
        // createQuery and bind must agree: the column list fixes the placeholder order, and bind
        // fills placeholders 1 to 10 in that same order. Reordering one without the other would
        // write values into the wrong columns.
        this.__insertionAdapterOfTariffPlanCached = object : EntityInsertionAdapter<TariffPlanCached>(db) {
            override fun createQuery(): String {
                return "INSERT OR REPLACE INTO `plans` (`id`,`name`,`price`,`original_id`,`minutes`,`type`,`lines`,`label`,`discount`,`promoPlan`) VALUES (?,?,?,?,?,?,?,?,?,?)"
            }

            // Each nullable string binds NULL instead of a string, so a null field is stored as
            // SQL NULL in its column.
            override fun bind(
                statement: SupportSQLiteStatement,
                entity: TariffPlanCached,
            ) {
                // googlePayId is stored in the id column at placeholder 1. The read methods map
                // the id column back into the same first constructor slot.
                if (entity.googlePayId == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindString(1, entity.googlePayId)
                }
                if (entity.name == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindString(2, entity.name)
                }
                if (entity.price == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindString(3, entity.price)
                }
                // originalId, minutes and type are non-null Ints. They are widened to Long because
                // SupportSQLiteStatement binds integers only as long.
                statement.bindLong(4, entity.originalId.toLong())
                statement.bindLong(5, entity.minutes.toLong())
                statement.bindLong(6, entity.type.toLong())
                if (entity.lines == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindString(7, entity.lines)
                }
                if (entity.label == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindString(8, entity.label)
                }
                if (entity.discount == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindString(9, entity.discount)
                }
                // SQLite cannot hold the nullable Boolean promoPlan directly, so it becomes 1 for
                // true, 0 for false and NULL for null. The readers reverse this mapping.
                val _tmp: Int?
                val _tmpPromoPlan: Boolean? = entity.promoPlan
                if (_tmpPromoPlan == null) {
                    _tmp = null
                } else {
                    _tmp = if (_tmpPromoPlan) 1 else 0
                }
                if (_tmp == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindLong(10, _tmp.toLong())
                }
            }
        }
        // Whole-table delete with no placeholders, so the acquired statement is executed without
        // any binding.
        this.__deletionAdapterOfTariffPlanCached = object : SharedSQLiteStatement(db) {
            override fun createQuery(): String {
                return "DELETE FROM plans"
            }
        }
        this.__updateAdapterOfTariffPlanCached = object : SharedSQLiteStatement(db) {
            override fun createQuery(): String {
                // Placeholder 1 is the price and placeholder 2 is the id, matching the order
                // updatePlanPrice binds them in.
                return "UPDATE plans SET price=? where id=?"
            }
        }
    }

    /**
     * Passing true runs the Callable as a write through Room's transaction path. The explicit
     * transaction inside makes the batch all-or-nothing: if any row fails to insert, none of the
     * list is kept. An empty list opens and commits a transaction that writes nothing.
     */
    override suspend fun insertPlans(plans: List<TariffPlanCached>): Unit = CoroutinesRoom.execute(db, true,
            object : Callable<Unit> {
                override fun call() {
                    db.beginTransaction()
                    try {
                        __insertionAdapterOfTariffPlanCached.insert(plans)
                        db.setTransactionSuccessful()
                    } finally {
                        db.endTransaction()
                    }
                }
            })

    /**
     * Runs the interface's default body, clearPlans followed by insertPlans, inside one outer
     * transaction. Each inner call still begins its own transaction, which nests in the outer one,
     * so a failure during the insert also undoes the delete.
     */
    override suspend fun resetPlans(plans: List<TariffPlanCached>): Unit = db.withTransaction {
        super.resetPlans(plans)
    }

    override suspend fun clearPlans(): Unit = CoroutinesRoom.execute(db, true, object : Callable<Unit> {
            override fun call() {
                // Borrows the shared compiled statement. The finally block gives it back even when
                // the delete throws.
                val _stmt: SupportSQLiteStatement = __deletionAdapterOfTariffPlanCached.acquire()
                db.beginTransaction()
                try {
                    // Removes every row whatever its type, so active, default and base plans are
                    // all cleared.
                    _stmt.executeUpdateDelete()
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                    __deletionAdapterOfTariffPlanCached.release(_stmt)
                }
            }
        })

    /**
     * Returns plans whose type is 1 or 2, ordered by original_id. No matching rows gives an empty
     * list, not null.
     */
    override suspend fun getActivePlans(): List<TariffPlanCached> {
        val _sql: String = "SELECT * FROM plans where type=1 or type=2 ORDER BY original_id"
        // The second argument is the number of bind arguments. It is zero here because the SQL has
        // no placeholders.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        // false marks this as a read outside a transaction. The CancellationSignal lets cancelling
        // the calling coroutine also cancel the running query.
        return CoroutinesRoom.execute(db, false, CancellationSignal(), object : Callable<List<TariffPlanCached>> {
                override fun call(): List<TariffPlanCached> {
                    // The false argument declines a copied cursor, so rows are read straight from
                    // the query result.
                    val _cursor: Cursor = query(db, _statement, false, null)
                    try {
                        // Column positions are resolved by name once, before the loop, so the
                        // mapping does not depend on the table's column order. A missing column
                        // makes the lookup throw and the read fails.
                        val _cursorIndexOfGooglePayId: Int = getColumnIndexOrThrow(_cursor, "id")
                        val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
                        val _cursorIndexOfPrice: Int = getColumnIndexOrThrow(_cursor, "price")
                        val _cursorIndexOfOriginalId: Int = getColumnIndexOrThrow(_cursor, "original_id")
                        val _cursorIndexOfMinutes: Int = getColumnIndexOrThrow(_cursor, "minutes")
                        val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
                        val _cursorIndexOfLines: Int = getColumnIndexOrThrow(_cursor, "lines")
                        val _cursorIndexOfLabel: Int = getColumnIndexOrThrow(_cursor, "label")
                        val _cursorIndexOfDiscount: Int = getColumnIndexOrThrow(_cursor, "discount")
                        val _cursorIndexOfPromoPlan: Int = getColumnIndexOrThrow(_cursor, "promoPlan")
                        // Sizing the list to the cursor's row count up front avoids regrowth while
                        // the loop adds each plan.
                        val _result: MutableList<TariffPlanCached> =
                            ArrayList<TariffPlanCached>(_cursor.getCount())
                        // Each pass advances one row and ends after the last. On an empty result
                        // the body never runs.
                        while (_cursor.moveToNext()) {
                            val _tmpGooglePayId: String?
                            if (_cursor.isNull(_cursorIndexOfGooglePayId)) {
                                _tmpGooglePayId = null
                            } else {
                                _tmpGooglePayId = _cursor.getString(_cursorIndexOfGooglePayId)
                            }
                            val _tmpName: String?
                            if (_cursor.isNull(_cursorIndexOfName)) {
                                _tmpName = null
                            } else {
                                _tmpName = _cursor.getString(_cursorIndexOfName)
                            }
                            val _tmpPrice: String?
                            if (_cursor.isNull(_cursorIndexOfPrice)) {
                                _tmpPrice = null
                            } else {
                                _tmpPrice = _cursor.getString(_cursorIndexOfPrice)
                            }
                            // The three integer columns are read with getInt and have no null
                            // branch, unlike the text columns around them.
                            val _tmpOriginalId: Int
                            _tmpOriginalId = _cursor.getInt(_cursorIndexOfOriginalId)
                            val _tmpMinutes: Int
                            _tmpMinutes = _cursor.getInt(_cursorIndexOfMinutes)
                            val _tmpType: Int
                            _tmpType = _cursor.getInt(_cursorIndexOfType)
                            val _tmpLines: String?
                            if (_cursor.isNull(_cursorIndexOfLines)) {
                                _tmpLines = null
                            } else {
                                _tmpLines = _cursor.getString(_cursorIndexOfLines)
                            }
                            val _tmpLabel: String?
                            if (_cursor.isNull(_cursorIndexOfLabel)) {
                                _tmpLabel = null
                            } else {
                                _tmpLabel = _cursor.getString(_cursorIndexOfLabel)
                            }
                            val _tmpDiscount: String?
                            if (_cursor.isNull(_cursorIndexOfDiscount)) {
                                _tmpDiscount = null
                            } else {
                                _tmpDiscount = _cursor.getString(_cursorIndexOfDiscount)
                            }
                            val _tmpPromoPlan: Boolean?
                            val _tmp: Int?
                            if (_cursor.isNull(_cursorIndexOfPromoPlan)) {
                                _tmp = null
                            } else {
                                _tmp = _cursor.getInt(_cursorIndexOfPromoPlan)
                            }
                            // Reverses the bind-time encoding: 1 gives true, 0 gives false, any
                            // other non-zero value such as 2 also gives true, and NULL gives null.
                            _tmpPromoPlan = if ((_tmp == null)) null else (_tmp != 0)
                            // id, name and price are asserted non-null with !!. A stored NULL in
                            // any of them throws NullPointerException, and the whole read fails
                            // instead of skipping that row.
                            _result.add(
                                TariffPlanCached(
                                    _tmpGooglePayId!!,
                                    _tmpName!!,
                                    _tmpPrice!!,
                                    _tmpOriginalId,
                                    _tmpMinutes,
                                    _tmpType,
                                    _tmpLines,
                                    _tmpLabel,
                                    _tmpDiscount,
                                    _tmpPromoPlan
                                )
                            )
                        }
                        return _result
                    } finally {
                        // Runs on success and on failure. The cursor is closed and the
                        // RoomSQLiteQuery is released back to Room, so neither may be used
                        // afterwards.
                        _cursor.close()
                        _statement.release()
                    }
                }
            })
    }

    /**
     * Same row mapping as getActivePlans, limited to type 0. Every returned row has type 0, so the
     * type DESC key always ties and the effective order is minutes ascending, e.g. a 30-minute
     * plan before a 120-minute one.
     */
    override suspend fun getDefaultPlans(): List<TariffPlanCached> {
        val _sql: String = "SELECT * FROM plans where type=0 ORDER BY type DESC, minutes ASC"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        return CoroutinesRoom.execute(db, false, CancellationSignal(), object : Callable<List<TariffPlanCached>> {
                override fun call(): List<TariffPlanCached> {
                    val _cursor: Cursor = query(db, _statement, false, null)
                    try {
                        val _cursorIndexOfGooglePayId: Int = getColumnIndexOrThrow(_cursor, "id")
                        val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
                        val _cursorIndexOfPrice: Int = getColumnIndexOrThrow(_cursor, "price")
                        val _cursorIndexOfOriginalId: Int = getColumnIndexOrThrow(_cursor, "original_id")
                        val _cursorIndexOfMinutes: Int = getColumnIndexOrThrow(_cursor, "minutes")
                        val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
                        val _cursorIndexOfLines: Int = getColumnIndexOrThrow(_cursor, "lines")
                        val _cursorIndexOfLabel: Int = getColumnIndexOrThrow(_cursor, "label")
                        val _cursorIndexOfDiscount: Int = getColumnIndexOrThrow(_cursor, "discount")
                        val _cursorIndexOfPromoPlan: Int = getColumnIndexOrThrow(_cursor, "promoPlan")
                        val _result: MutableList<TariffPlanCached> =
                            ArrayList<TariffPlanCached>(_cursor.getCount())
                        // Builds one TariffPlanCached per row in cursor order, so the list keeps
                        // the query's minutes ordering.
                        while (_cursor.moveToNext()) {
                            val _tmpGooglePayId: String?
                            if (_cursor.isNull(_cursorIndexOfGooglePayId)) {
                                _tmpGooglePayId = null
                            } else {
                                _tmpGooglePayId = _cursor.getString(_cursorIndexOfGooglePayId)
                            }
                            val _tmpName: String?
                            if (_cursor.isNull(_cursorIndexOfName)) {
                                _tmpName = null
                            } else {
                                _tmpName = _cursor.getString(_cursorIndexOfName)
                            }
                            val _tmpPrice: String?
                            if (_cursor.isNull(_cursorIndexOfPrice)) {
                                _tmpPrice = null
                            } else {
                                _tmpPrice = _cursor.getString(_cursorIndexOfPrice)
                            }
                            val _tmpOriginalId: Int
                            _tmpOriginalId = _cursor.getInt(_cursorIndexOfOriginalId)
                            val _tmpMinutes: Int
                            _tmpMinutes = _cursor.getInt(_cursorIndexOfMinutes)
                            val _tmpType: Int
                            _tmpType = _cursor.getInt(_cursorIndexOfType)
                            val _tmpLines: String?
                            if (_cursor.isNull(_cursorIndexOfLines)) {
                                _tmpLines = null
                            } else {
                                _tmpLines = _cursor.getString(_cursorIndexOfLines)
                            }
                            val _tmpLabel: String?
                            if (_cursor.isNull(_cursorIndexOfLabel)) {
                                _tmpLabel = null
                            } else {
                                _tmpLabel = _cursor.getString(_cursorIndexOfLabel)
                            }
                            val _tmpDiscount: String?
                            if (_cursor.isNull(_cursorIndexOfDiscount)) {
                                _tmpDiscount = null
                            } else {
                                _tmpDiscount = _cursor.getString(_cursorIndexOfDiscount)
                            }
                            val _tmpPromoPlan: Boolean?
                            val _tmp: Int?
                            if (_cursor.isNull(_cursorIndexOfPromoPlan)) {
                                _tmp = null
                            } else {
                                _tmp = _cursor.getInt(_cursorIndexOfPromoPlan)
                            }
                            // NULL stays null, and any non-zero stored value maps to true.
                            _tmpPromoPlan = if ((_tmp == null)) null else (_tmp != 0)
                            // As in getActivePlans, a NULL id, name or price throws here and ends
                            // the whole read.
                            _result.add(
                                TariffPlanCached(
                                    _tmpGooglePayId!!,
                                    _tmpName!!,
                                    _tmpPrice!!,
                                    _tmpOriginalId,
                                    _tmpMinutes,
                                    _tmpType,
                                    _tmpLines,
                                    _tmpLabel,
                                    _tmpDiscount,
                                    _tmpPromoPlan
                                )
                            )
                        }
                        return _result
                    } finally {
                        // Cleanup matches getActivePlans and also covers the exception path.
                        _cursor.close()
                        _statement.release()
                    }
                }
            })
    }

    /**
     * Selects the same type 0 rows as getDefaultPlans but without ORDER BY, so the row order is
     * whatever SQLite returns.
     */
    override suspend fun getBasePlans(): List<TariffPlanCached> {
        val _sql: String = "SELECT * FROM plans where type=0"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        return CoroutinesRoom.execute(db, false, CancellationSignal(), object : Callable<List<TariffPlanCached>> {
                override fun call(): List<TariffPlanCached> {
                    val _cursor: Cursor = query(db, _statement, false, null)
                    try {
                        val _cursorIndexOfGooglePayId: Int = getColumnIndexOrThrow(_cursor, "id")
                        val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
                        val _cursorIndexOfPrice: Int = getColumnIndexOrThrow(_cursor, "price")
                        val _cursorIndexOfOriginalId: Int = getColumnIndexOrThrow(_cursor, "original_id")
                        val _cursorIndexOfMinutes: Int = getColumnIndexOrThrow(_cursor, "minutes")
                        val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
                        val _cursorIndexOfLines: Int = getColumnIndexOrThrow(_cursor, "lines")
                        val _cursorIndexOfLabel: Int = getColumnIndexOrThrow(_cursor, "label")
                        val _cursorIndexOfDiscount: Int = getColumnIndexOrThrow(_cursor, "discount")
                        val _cursorIndexOfPromoPlan: Int = getColumnIndexOrThrow(_cursor, "promoPlan")
                        val _result: MutableList<TariffPlanCached> =
                            ArrayList<TariffPlanCached>(_cursor.getCount())
                        // Rows are visited in that unordered sequence, and each becomes one list
                        // entry.
                        while (_cursor.moveToNext()) {
                            val _tmpGooglePayId: String?
                            if (_cursor.isNull(_cursorIndexOfGooglePayId)) {
                                _tmpGooglePayId = null
                            } else {
                                _tmpGooglePayId = _cursor.getString(_cursorIndexOfGooglePayId)
                            }
                            val _tmpName: String?
                            if (_cursor.isNull(_cursorIndexOfName)) {
                                _tmpName = null
                            } else {
                                _tmpName = _cursor.getString(_cursorIndexOfName)
                            }
                            val _tmpPrice: String?
                            if (_cursor.isNull(_cursorIndexOfPrice)) {
                                _tmpPrice = null
                            } else {
                                _tmpPrice = _cursor.getString(_cursorIndexOfPrice)
                            }
                            val _tmpOriginalId: Int
                            _tmpOriginalId = _cursor.getInt(_cursorIndexOfOriginalId)
                            val _tmpMinutes: Int
                            _tmpMinutes = _cursor.getInt(_cursorIndexOfMinutes)
                            val _tmpType: Int
                            _tmpType = _cursor.getInt(_cursorIndexOfType)
                            val _tmpLines: String?
                            if (_cursor.isNull(_cursorIndexOfLines)) {
                                _tmpLines = null
                            } else {
                                _tmpLines = _cursor.getString(_cursorIndexOfLines)
                            }
                            val _tmpLabel: String?
                            if (_cursor.isNull(_cursorIndexOfLabel)) {
                                _tmpLabel = null
                            } else {
                                _tmpLabel = _cursor.getString(_cursorIndexOfLabel)
                            }
                            val _tmpDiscount: String?
                            if (_cursor.isNull(_cursorIndexOfDiscount)) {
                                _tmpDiscount = null
                            } else {
                                _tmpDiscount = _cursor.getString(_cursorIndexOfDiscount)
                            }
                            val _tmpPromoPlan: Boolean?
                            val _tmp: Int?
                            if (_cursor.isNull(_cursorIndexOfPromoPlan)) {
                                _tmp = null
                            } else {
                                _tmp = _cursor.getInt(_cursorIndexOfPromoPlan)
                            }
                            _tmpPromoPlan = if ((_tmp == null)) null else (_tmp != 0)
                            // Rows map to plans exactly as in the other list readers, including
                            // the !! checks on id, name and price.
                            _result.add(
                                TariffPlanCached(
                                    _tmpGooglePayId!!,
                                    _tmpName!!,
                                    _tmpPrice!!,
                                    _tmpOriginalId,
                                    _tmpMinutes,
                                    _tmpType,
                                    _tmpLines,
                                    _tmpLabel,
                                    _tmpDiscount,
                                    _tmpPromoPlan
                                )
                            )
                        }
                        return _result
                    } finally {
                        // The cursor and query are released on every exit, as in the other
                        // readers.
                        _cursor.close()
                        _statement.release()
                    }
                }
            })
    }

    /**
     * Changes the price of the row whose id matches. Binding happens before the transaction opens,
     * and the statement is released only after the transaction ends.
     */
    override suspend fun updatePlanPrice(id: String?, price: String?): Unit = CoroutinesRoom.execute(db, true,
            object : Callable<Unit> {
                override fun call() {
                    val _stmt: SupportSQLiteStatement = __updateAdapterOfTariffPlanCached.acquire()
                    var _argIndex: Int = 1
                    // A null price binds SQL NULL, which clears the stored price of the matched
                    // row.
                    if (price == null) {
                        _stmt.bindNull(_argIndex)
                    } else {
                        _stmt.bindString(_argIndex, price)
                    }
                    _argIndex = 2
                    // A null id binds NULL, and id=NULL is never true in SQL, so no row is
                    // updated. For example, updatePlanPrice(null, any price) changes nothing.
                    if (id == null) {
                        _stmt.bindNull(_argIndex)
                    } else {
                        _stmt.bindString(_argIndex, id)
                    }
                    db.beginTransaction()
                    try {
                        // The affected-row count is ignored, so an id that matches no row finishes
                        // without error.
                        _stmt.executeUpdateDelete()
                        db.setTransactionSuccessful()
                    } finally {
                        db.endTransaction()
                        // The shared statement goes back for reuse even if the update throws.
                        __updateAdapterOfTariffPlanCached.release(_stmt)
                    }
                }
            })

    /**
     * Looks up one plan by the id column, which holds googlePayId. Returns null when no row
     * matches.
     */
    override suspend fun getPlanById(id: String?): TariffPlanCached? {
        val _sql: String = "SELECT * FROM plans where id=?"
        // One bind argument, for the id placeholder.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: Int = 1
        // A null id binds NULL, which matches no row under SQL equality, so the result is null.
        if (id == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, id)
        }
        return CoroutinesRoom.execute(db, false, CancellationSignal(), object : Callable<TariffPlanCached?> {
                override fun call(): TariffPlanCached? {
                    val _cursor: Cursor = query(db, _statement, false, null)
                    try {
                        val _cursorIndexOfGooglePayId: Int = getColumnIndexOrThrow(_cursor, "id")
                        val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
                        val _cursorIndexOfPrice: Int = getColumnIndexOrThrow(_cursor, "price")
                        val _cursorIndexOfOriginalId: Int = getColumnIndexOrThrow(_cursor, "original_id")
                        val _cursorIndexOfMinutes: Int = getColumnIndexOrThrow(_cursor, "minutes")
                        val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
                        val _cursorIndexOfLines: Int = getColumnIndexOrThrow(_cursor, "lines")
                        val _cursorIndexOfLabel: Int = getColumnIndexOrThrow(_cursor, "label")
                        val _cursorIndexOfDiscount: Int = getColumnIndexOrThrow(_cursor, "discount")
                        val _cursorIndexOfPromoPlan: Int = getColumnIndexOrThrow(_cursor, "promoPlan")
                        val _result: TariffPlanCached?
                        if (_cursor.moveToFirst()) {
                            val _tmpGooglePayId: String?
                            if (_cursor.isNull(_cursorIndexOfGooglePayId)) {
                                _tmpGooglePayId = null
                            } else {
                                _tmpGooglePayId = _cursor.getString(_cursorIndexOfGooglePayId)
                            }
                            val _tmpName: String?
                            if (_cursor.isNull(_cursorIndexOfName)) {
                                _tmpName = null
                            } else {
                                _tmpName = _cursor.getString(_cursorIndexOfName)
                            }
                            val _tmpPrice: String?
                            if (_cursor.isNull(_cursorIndexOfPrice)) {
                                _tmpPrice = null
                            } else {
                                _tmpPrice = _cursor.getString(_cursorIndexOfPrice)
                            }
                            val _tmpOriginalId: Int
                            _tmpOriginalId = _cursor.getInt(_cursorIndexOfOriginalId)
                            val _tmpMinutes: Int
                            _tmpMinutes = _cursor.getInt(_cursorIndexOfMinutes)
                            val _tmpType: Int
                            _tmpType = _cursor.getInt(_cursorIndexOfType)
                            val _tmpLines: String?
                            if (_cursor.isNull(_cursorIndexOfLines)) {
                                _tmpLines = null
                            } else {
                                _tmpLines = _cursor.getString(_cursorIndexOfLines)
                            }
                            val _tmpLabel: String?
                            if (_cursor.isNull(_cursorIndexOfLabel)) {
                                _tmpLabel = null
                            } else {
                                _tmpLabel = _cursor.getString(_cursorIndexOfLabel)
                            }
                            val _tmpDiscount: String?
                            if (_cursor.isNull(_cursorIndexOfDiscount)) {
                                _tmpDiscount = null
                            } else {
                                _tmpDiscount = _cursor.getString(_cursorIndexOfDiscount)
                            }
                            val _tmpPromoPlan: Boolean?
                            val _tmp: Int?
                            if (_cursor.isNull(_cursorIndexOfPromoPlan)) {
                                _tmp = null
                            } else {
                                _tmp = _cursor.getInt(_cursorIndexOfPromoPlan)
                            }
                            _tmpPromoPlan = if ((_tmp == null)) null else (_tmp != 0)
                            // Same !! checks as the list readers: a matching row with a NULL id,
                            // name or price throws instead of returning null.
                            _result =
                                TariffPlanCached(
                                    _tmpGooglePayId!!,
                                    _tmpName!!,
                                    _tmpPrice!!,
                                    _tmpOriginalId,
                                    _tmpMinutes,
                                    _tmpType,
                                    _tmpLines,
                                    _tmpLabel,
                                    _tmpDiscount,
                                    _tmpPromoPlan
                                )
                        } else {
                            // No matching row yields null rather than an exception.
                            _result = null
                        }
                        return _result
                    } finally {
                        // The cursor and query are released whether a plan was found, not found,
                        // or mapping threw.
                        _cursor.close()
                        _statement.release()
                    }
                }
            })
    }
}
