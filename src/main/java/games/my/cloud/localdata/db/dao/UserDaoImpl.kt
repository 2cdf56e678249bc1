/*
 * Stores and loads one cached user record in the SQLite table `users` through Room, covering
 * insert-or-replace, read, update and a full wipe. Each suspending method hands a Callable to
 * CoroutinesRoom.execute, which runs it on Room's transaction dispatcher. Inside the Callable the
 * work sits between beginTransaction, setTransactionSuccessful and endTransaction, so a thrown
 * exception rolls it back. Writes use two nested helpers: UserInsertionAdapter binds every entity
 * property to a positional parameter, and UserDeleteAllStatement holds a reusable DELETE. getUser
 * reverses that binding column by column, so the column list in createQuery, the bind indices and
 * the names read in getUser must stay in step.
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
import app.cache.UserCached
import java.util.concurrent.Callable

/**
 * Implements UsersDao for the given RoomDatabase. Both helpers below are built once per DAO
 * instance and keep their compiled SQL across calls.
 */
class UserDaoImpl(
    private val db: RoomDatabase
) : UsersDao {

    /**
     * Room compiles this statement on first use and reuses it afterwards. Each insert call
     * acquires the statement, binds it, runs it and releases it.
     */
    private val insertionAdapter = UserInsertionAdapter(db)

    /**
     * Shared DELETE statement. deleteUser must release it after each use so the cached compiled
     * statement is free for the next call.
     */
    private val deleteAllStatement = UserDeleteAllStatement(db)

    /**
     * Passing true routes the Callable onto Room's transaction dispatcher. If the caller already
     * holds a transaction on this database, CoroutinesRoom.execute runs the Callable in place
     * instead, so the insert joins that outer transaction.
     */
    override suspend fun insertUser(user: UserCached) {
        CoroutinesRoom.execute(db, true, object : Callable<Unit> {
            @Throws(Exception::class)
            override fun call() {
                // With the insert inside an explicit transaction, an exception from binding or
                // executing reaches endTransaction without a success mark, so the change is rolled
                // back rather than committed.
                db.beginTransaction()
                try {
                    insertionAdapter.insert(user)
                    // This line is reached only when insert returned normally, so the
                    // endTransaction below commits in exactly that case.
                    db.setTransactionSuccessful()
                } finally {
                    // Runs on success and on failure alike. Without it the connection would stay
                    // inside an open transaction.
                    db.endTransaction()
                }
            }
        })
    }

    /**
     * withTransaction is suspending, so setUser may call the suspending methods of this DAO. Their
     * CoroutinesRoom.execute calls then find a transaction already open and run inline within it.
     * An exception anywhere in setUser rolls back every write made inside the block.
     */
    override suspend fun updateUser(user: UserCached?) {
        // Runs the interface's default implementation inside one transaction.
        db.withTransaction {
            // super@UserDaoImpl selects the implementation declared in UsersDao. The user argument
            // is passed through unchanged, including null.
            super@UserDaoImpl.setUser(user)
        }
    }

    /**
     * Removes every row of users, not only the row getUser would return. On an empty table it
     * deletes nothing and still commits.
     */
    override suspend fun deleteUser() {
        CoroutinesRoom.execute(db, true, object : Callable<Unit> {
            @Throws(Exception::class)
            override fun call() {
                // The statement is acquired before the transaction starts and released only after
                // it ends, so it is held for the whole operation. A concurrent caller that
                // acquires meanwhile receives a separately compiled statement instead of sharing
                // this one.
                val statement = deleteAllStatement.acquire()
                db.beginTransaction()
                try {
                    // executeUpdateDelete returns the number of rows removed; that count is
                    // discarded here.
                    statement.executeUpdateDelete()
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                    // Release sits in the same finally block as endTransaction, so it also runs
                    // when the delete throws. Without it the shared statement would stay marked as
                    // in use, and every later acquire would compile a fresh one.
                    deleteAllStatement.release(statement)
                }
            }
        })
    }

    /**
     * Returns the first row of users mapped to UserCached, or null when the table is empty.
     * Example: with no rows, moveToFirst is false, _result becomes null, and the empty read
     * transaction is still committed before null is returned.
     */
    override suspend fun getUser(): UserCached? {
        // There is no ORDER BY, so if several rows exist SQLite does not define which one LIMIT 1
        // picks.
        val sql = "SELECT * from users limit 1"
        // The query takes zero bind arguments. It comes from Room's query pool and goes back with
        // release in the inner finally.
        val roomSql = RoomSQLiteQuery.acquire(sql, 0)
        // Passing this signal to execute means cancelling the calling coroutine cancels the
        // signal, which aborts the running cursor query.
        val cancellationSignal = CancellationSignal()

        return CoroutinesRoom.execute(db, true, cancellationSignal, object : Callable<UserCached?> {
            @Throws(Exception::class)
            override fun call(): UserCached? {
                // The inner finally always runs before this transaction's endTransaction, so the
                // cursor is closed and the query released before the transaction ends.
                db.beginTransaction()
                try {
                    val statement: RoomSQLiteQuery = roomSql
                    // maybeCopy is false, so the live cursor is used directly and must be closed
                    // in the finally below.
                    val cursor: Cursor = query(db, statement, false, cancellationSignal)
                    try {
                        // All column indices are resolved before any row is read.
                        // getColumnIndexOrThrow throws if a name is absent from the result set, so
                        // a table whose column names differ from these strings fails here.
                        val _cursorIndexOfId = getColumnIndexOrThrow(cursor, "id")
                        val _cursorIndexOfName = getColumnIndexOrThrow(cursor, "name")
                        val _cursorIndexOfLostFrames =
                            getColumnIndexOrThrow(cursor, "lost_frames")
                        val _cursorIndexOfPing = getColumnIndexOrThrow(cursor, "ping")
                        val _cursorIndexOfPkPlan = getColumnIndexOrThrow(cursor, "pk_plan")
                        val _cursorIndexOfMyGamesId =
                            getColumnIndexOrThrow(cursor, "my_games_id")
                        val _cursorIndexOfAvatarUrl =
                            getColumnIndexOrThrow(cursor, "avatar_url")
                        val _cursorIndexOfFirstName =
                            getColumnIndexOrThrow(cursor, "first_name")
                        val _cursorIndexOfLastName =
                            getColumnIndexOrThrow(cursor, "last_name")
                        val _cursorIndexOfNickName =
                            getColumnIndexOrThrow(cursor, "nick_name")
                        val _cursorIndexOfEmail = getColumnIndexOrThrow(cursor, "email")
                        val _cursorIndexOfSex = getColumnIndexOrThrow(cursor, "sex")
                        val _cursorIndexOfMinutesBalance =
                            getColumnIndexOrThrow(cursor, "minutes_balance")
                        val _cursorIndexOfMinutesPlayed =
                            getColumnIndexOrThrow(cursor, "minutes_played")
                        val _cursorIndexOfIsSubscriptionActive =
                            getColumnIndexOrThrow(cursor, "is_subscription_active")
                        val _cursorIndexOfPlanName =
                            getColumnIndexOrThrow(cursor, "plan_name")
                        val _cursorIndexOfPlanSubscribedTill =
                            getColumnIndexOrThrow(cursor, "subscribed_till")
                        val _cursorIndexOfPlanSubscribePrice =
                            getColumnIndexOrThrow(cursor, "subscribe_price")
                        val _cursorIndexOfPlanSubscribeSlug =
                            getColumnIndexOrThrow(cursor, "subscribe_slug")
                        val _cursorIndexOfIsTermsOutdated =
                            getColumnIndexOrThrow(cursor, "is_terms_outdated")
                        val _cursorIndexOfOverlimitDefaultId =
                            getColumnIndexOrThrow(cursor, "overlimit_id")
                        val _cursorIndexOfIsNightPlan =
                            getColumnIndexOrThrow(cursor, "isNightPlan")
                        val _cursorIndexOfIsPurchasablePlan =
                            getColumnIndexOrThrow(cursor, "isPurchasablePlan")
                        val _cursorIndexOfHasPlan =
                            getColumnIndexOrThrow(cursor, "hasPlan")
                        val _cursorIndexOfNextPlanSlug =
                            getColumnIndexOrThrow(cursor, "nextPlanSlug")
                        val _cursorIndexOfNextPlanDisplayName =
                            getColumnIndexOrThrow(cursor, "nextPlanDisplayName")
                        val _cursorIndexOfIsSubscriptionProlongs =
                            getColumnIndexOrThrow(cursor, "isSubscriptionProlongs")
                        // Left unassigned until one branch below sets it, either to a mapped
                        // UserCached or to null.
                        val _result: UserCached?
                        if (cursor.moveToFirst()) {
                            val _tmpUsernameId: String?
                            if (cursor.isNull(_cursorIndexOfId)) {
                                _tmpUsernameId = null
                            } else {
                                _tmpUsernameId = cursor.getString(_cursorIndexOfId)
                            }
                            val _tmpDisplayName: String?
                            if (cursor.isNull(_cursorIndexOfName)) {
                                _tmpDisplayName = null
                            } else {
                                _tmpDisplayName = cursor.getString(_cursorIndexOfName)
                            }
                            // getInt and getLong return 0 for a NULL cell, so isNull is the only
                            // way to tell a stored NULL from a stored 0. Example: a NULL
                            // lost_frames yields null here, not 0.
                            val _tmpLostFrames: Int?
                            if (cursor.isNull(_cursorIndexOfLostFrames)) {
                                _tmpLostFrames = null
                            } else {
                                _tmpLostFrames = cursor.getInt(_cursorIndexOfLostFrames)
                            }
                            val _tmpPing: Int?
                            if (cursor.isNull(_cursorIndexOfPing)) {
                                _tmpPing = null
                            } else {
                                _tmpPing = cursor.getInt(_cursorIndexOfPing)
                            }
                            val _tmpPkPlan: String?
                            if (cursor.isNull(_cursorIndexOfPkPlan)) {
                                _tmpPkPlan = null
                            } else {
                                _tmpPkPlan = cursor.getString(_cursorIndexOfPkPlan)
                            }
                            val _tmpMyGamesId: String?
                            if (cursor.isNull(_cursorIndexOfMyGamesId)) {
                                _tmpMyGamesId = null
                            } else {
                                _tmpMyGamesId = cursor.getString(_cursorIndexOfMyGamesId)
                            }
                            val _tmpAvatarUrl: String?
                            if (cursor.isNull(_cursorIndexOfAvatarUrl)) {
                                _tmpAvatarUrl = null
                            } else {
                                _tmpAvatarUrl = cursor.getString(_cursorIndexOfAvatarUrl)
                            }
                            val _tmpFirstName: String?
                            if (cursor.isNull(_cursorIndexOfFirstName)) {
                                _tmpFirstName = null
                            } else {
                                _tmpFirstName = cursor.getString(_cursorIndexOfFirstName)
                            }
                            val _tmpLastName: String?
                            if (cursor.isNull(_cursorIndexOfLastName)) {
                                _tmpLastName = null
                            } else {
                                _tmpLastName = cursor.getString(_cursorIndexOfLastName)
                            }
                            val _tmpNickName: String?
                            if (cursor.isNull(_cursorIndexOfNickName)) {
                                _tmpNickName = null
                            } else {
                                _tmpNickName = cursor.getString(_cursorIndexOfNickName)
                            }
                            val _tmpEmail: String?
                            if (cursor.isNull(_cursorIndexOfEmail)) {
                                _tmpEmail = null
                            } else {
                                _tmpEmail = cursor.getString(_cursorIndexOfEmail)
                            }
                            val _tmpSex: String?
                            if (cursor.isNull(_cursorIndexOfSex)) {
                                _tmpSex = null
                            } else {
                                _tmpSex = cursor.getString(_cursorIndexOfSex)
                            }
                            val _tmpMinutesBalance: Long?
                            if (cursor.isNull(_cursorIndexOfMinutesBalance)) {
                                _tmpMinutesBalance = null
                            } else {
                                _tmpMinutesBalance = cursor.getLong(_cursorIndexOfMinutesBalance)
                            }
                            val _tmpMinutesPlayed: Long?
                            if (cursor.isNull(_cursorIndexOfMinutesPlayed)) {
                                _tmpMinutesPlayed = null
                            } else {
                                _tmpMinutesPlayed = cursor.getLong(_cursorIndexOfMinutesPlayed)
                            }
                            // Non-null flag columns skip the isNull check. A NULL here comes back
                            // from getInt as 0 and reads as false, and any non-zero value, not
                            // only 1, reads as true.
                            val _tmpIsSubscriptionActive: Boolean
                            val _tmp: Int
                            _tmp = cursor.getInt(_cursorIndexOfIsSubscriptionActive)
                            _tmpIsSubscriptionActive = _tmp != 0
                            val _tmpPlanName: String?
                            if (cursor.isNull(_cursorIndexOfPlanName)) {
                                _tmpPlanName = null
                            } else {
                                _tmpPlanName = cursor.getString(_cursorIndexOfPlanName)
                            }
                            val _tmpPlanSubscribedTill: Long?
                            if (cursor.isNull(_cursorIndexOfPlanSubscribedTill)) {
                                _tmpPlanSubscribedTill = null
                            } else {
                                _tmpPlanSubscribedTill = cursor.getLong(_cursorIndexOfPlanSubscribedTill)
                            }
                            val _tmpPlanSubscribePrice: String?
                            if (cursor.isNull(_cursorIndexOfPlanSubscribePrice)) {
                                _tmpPlanSubscribePrice = null
                            } else {
                                _tmpPlanSubscribePrice = cursor.getString(_cursorIndexOfPlanSubscribePrice)
                            }
                            val _tmpPlanSubscribeSlug: String?
                            if (cursor.isNull(_cursorIndexOfPlanSubscribeSlug)) {
                                _tmpPlanSubscribeSlug = null
                            } else {
                                _tmpPlanSubscribeSlug = cursor.getString(_cursorIndexOfPlanSubscribeSlug)
                            }
                            val _tmpIsTermsOutdated: Boolean
                            val _tmp_1: Int
                            _tmp_1 = cursor.getInt(_cursorIndexOfIsTermsOutdated)
                            _tmpIsTermsOutdated = _tmp_1 != 0
                            val _tmpOverlimitDefaultId: Int?
                            if (cursor.isNull(_cursorIndexOfOverlimitDefaultId)) {
                                _tmpOverlimitDefaultId = null
                            } else {
                                _tmpOverlimitDefaultId = cursor.getInt(_cursorIndexOfOverlimitDefaultId)
                            }
                            // Decoded the same way as isSubscriptionActive. bind writes these
                            // flags back as 1 or 0, so a round trip preserves them.
                            val _tmpIsNightPlan: Boolean
                            val _tmp_2: Int
                            _tmp_2 = cursor.getInt(_cursorIndexOfIsNightPlan)
                            _tmpIsNightPlan = _tmp_2 != 0
                            val _tmpIsPurchasablePlan: Boolean
                            val _tmp_3: Int
                            _tmp_3 = cursor.getInt(_cursorIndexOfIsPurchasablePlan)
                            _tmpIsPurchasablePlan = _tmp_3 != 0
                            val _tmpHasPlan: Boolean
                            val _tmp_4: Int
                            _tmp_4 = cursor.getInt(_cursorIndexOfHasPlan)
                            _tmpHasPlan = _tmp_4 != 0
                            val _tmpNextPlanSlug: String?
                            if (cursor.isNull(_cursorIndexOfNextPlanSlug)) {
                                _tmpNextPlanSlug = null
                            } else {
                                _tmpNextPlanSlug = cursor.getString(_cursorIndexOfNextPlanSlug)
                            }
                            val _tmpNextPlanDisplayName: String?
                            if (cursor.isNull(_cursorIndexOfNextPlanDisplayName)) {
                                _tmpNextPlanDisplayName = null
                            } else {
                                _tmpNextPlanDisplayName = cursor.getString(_cursorIndexOfNextPlanDisplayName)
                            }
                            // This nullable flag keeps three states. A stored 1 gives true, 0
                            // gives false, and NULL stays null instead of collapsing to false.
                            val _tmpIsSubscriptionProlongs: Boolean?
                            val _tmp_5: Int?
                            if (cursor.isNull(_cursorIndexOfIsSubscriptionProlongs)) {
                                _tmp_5 = null
                            } else {
                                _tmp_5 = cursor.getInt(_cursorIndexOfIsSubscriptionProlongs)
                            }
                            _tmpIsSubscriptionProlongs = _tmp_5?.let { it != 0 }
                            // The !! on usernameId, displayName, myGamesId, firstName, lastName,
                            // nickName, email, sex and planName throws NullPointerException if
                            // that column is NULL in the selected row. In that case getUser fails,
                            // and the transaction is left unmarked, instead of returning a partial
                            // user.
                            _result =
                                UserCached(
                                    usernameId = _tmpUsernameId!!,
                                    displayName = _tmpDisplayName!!,
                                    lostFrames = _tmpLostFrames,
                                    ping = _tmpPing,
                                    pkPlan = _tmpPkPlan,
                                    myGamesId = _tmpMyGamesId!!,
                                    avatarUrl = _tmpAvatarUrl,
                                    firstName = _tmpFirstName!!,
                                    lastName = _tmpLastName!!,
                                    nickName = _tmpNickName!!,
                                    email = _tmpEmail!!,
                                    sex = _tmpSex!!,
                                    minutesBalance = _tmpMinutesBalance,
                                    minutesPlayed = _tmpMinutesPlayed,
                                    isSubscriptionActive = _tmpIsSubscriptionActive,
                                    planName = _tmpPlanName!!,
                                    planSubscribedTill = _tmpPlanSubscribedTill,
                                    planSubscribePrice = _tmpPlanSubscribePrice,
                                    planSubscribeSlug = _tmpPlanSubscribeSlug,
                                    isTermsOutdated = _tmpIsTermsOutdated,
                                    overlimitDefaultId = _tmpOverlimitDefaultId,
                                    isNightPlan = _tmpIsNightPlan,
                                    isPurchasablePlan = _tmpIsPurchasablePlan,
                                    hasPlan = _tmpHasPlan,
                                    nextPlanSlug = _tmpNextPlanSlug,
                                    nextPlanDisplayName = _tmpNextPlanDisplayName,
                                    isSubscriptionProlongs = _tmpIsSubscriptionProlongs,
                                )
                        } else {
                            _result = null
                        }
                        // Marked successful only after the mapping has finished. Any exception
                        // above skips this line, and the outer endTransaction then rolls back.
                        db.setTransactionSuccessful()
                        return _result
                    } finally {
                        // Runs whether or not mapping threw. It frees the cursor and returns the
                        // pooled query before the outer finally ends the transaction.
                        cursor.close()
                        statement.release()
                    }
                } finally {
                    db.endTransaction()
                }
            }
        })
    }

    /**
     * Turns a UserCached into one INSERT OR REPLACE row. The inherited insert acquires the
     * compiled statement, calls bind, executes it and releases it.
     */
    class UserInsertionAdapter(
        db: RoomDatabase
    ) : EntityInsertionAdapter<UserCached>(db) {
        /**
         * The column order here fixes the parameter numbers used in bind, from 1 for id through 27
         * for isSubscriptionProlongs. OR REPLACE means that when the new row conflicts with an
         * existing row on a key, the old row is deleted before the insert, so repeated calls
         * overwrite instead of failing.
         */
        public override fun createQuery(): String =
            "INSERT OR REPLACE INTO `users` (`id`,`name`,`lost_frames`,`ping`,`pk_plan`,`my_games_id`,`avatar_url`,`first_name`,`last_name`,`nick_name`,`email`,`sex`,`minutes_balance`,`minutes_played`,`is_subscription_active`,`plan_name`,`subscribed_till`,`subscribe_price`,`subscribe_slug`,`is_terms_outdated`,`overlimit_id`,`isNightPlan`,`isPurchasablePlan`,`hasPlan`,`nextPlanSlug`,`nextPlanDisplayName`,`isSubscriptionProlongs`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        /**
         * Parameters are 1-based. Int properties are widened with toLong and Boolean ones become 1
         * or 0, since integers are bound as long. Example: isSubscriptionActive true binds 1L at
         * position 15, and lostFrames 3 binds 3L at position 3.
         */
        public override fun bind(statement: SupportSQLiteStatement, entity: UserCached) {
            if (entity.usernameId == null) {
                statement.bindNull(1)
            } else {
                statement.bindString(1, entity.usernameId)
            }
            if (entity.displayName == null) {
                statement.bindNull(2)
            } else {
                statement.bindString(2, entity.displayName)
            }
            if (entity.lostFrames == null) {
                statement.bindNull(3)
            } else {
                statement.bindLong(3, entity.lostFrames.toLong())
            }
            if (entity.ping == null) {
                statement.bindNull(4)
            } else {
                statement.bindLong(4, entity.ping.toLong())
            }
            if (entity.pkPlan == null) {
                statement.bindNull(5)
            } else {
                statement.bindString(5, entity.pkPlan)
            }
            if (entity.myGamesId == null) {
                statement.bindNull(6)
            } else {
                statement.bindString(6, entity.myGamesId)
            }
            if (entity.avatarUrl == null) {
                statement.bindNull(7)
            } else {
                statement.bindString(7, entity.avatarUrl)
            }
            if (entity.firstName == null) {
                statement.bindNull(8)
            } else {
                statement.bindString(8, entity.firstName)
            }
            if (entity.lastName == null) {
                statement.bindNull(9)
            } else {
                statement.bindString(9, entity.lastName)
            }
            if (entity.nickName == null) {
                statement.bindNull(10)
            } else {
                statement.bindString(10, entity.nickName)
            }
            if (entity.email == null) {
                statement.bindNull(11)
            } else {
                statement.bindString(11, entity.email)
            }
            if (entity.sex == null) {
                statement.bindNull(12)
            } else {
                statement.bindString(12, entity.sex)
            }
            if (entity.minutesBalance == null) {
                statement.bindNull(13)
            } else {
                statement.bindLong(13, entity.minutesBalance)
            }
            if (entity.minutesPlayed == null) {
                statement.bindNull(14)
            } else {
                statement.bindLong(14, entity.minutesPlayed)
            }
            // A non-null flag always binds a value, never NULL. This matches getUser, which reads
            // these flags without an isNull check.
            val _tmp: Int = if (entity.isSubscriptionActive) 1 else 0
            statement.bindLong(15, _tmp.toLong())
            if (entity.planName == null) {
                statement.bindNull(16)
            } else {
                statement.bindString(16, entity.planName)
            }
            if (entity.planSubscribedTill == null) {
                statement.bindNull(17)
            } else {
                statement.bindLong(17, entity.planSubscribedTill)
            }
            if (entity.planSubscribePrice == null) {
                statement.bindNull(18)
            } else {
                statement.bindString(18, entity.planSubscribePrice)
            }
            if (entity.planSubscribeSlug == null) {
                statement.bindNull(19)
            } else {
                statement.bindString(19, entity.planSubscribeSlug)
            }
            val _tmp_1: Int = if (entity.isTermsOutdated) 1 else 0
            statement.bindLong(20, _tmp_1.toLong())
            if (entity.overlimitDefaultId == null) {
                statement.bindNull(21)
            } else {
                statement.bindLong(21, entity.overlimitDefaultId.toLong())
            }
            val _tmp_2: Int = if (entity.isNightPlan) 1 else 0
            statement.bindLong(22, _tmp_2.toLong())
            val _tmp_3: Int = if (entity.isPurchasablePlan) 1 else 0
            statement.bindLong(23, _tmp_3.toLong())
            val _tmp_4: Int = if (entity.hasPlan) 1 else 0
            statement.bindLong(24, _tmp_4.toLong())
            if (entity.nextPlanSlug == null) {
                statement.bindNull(25)
            } else {
                statement.bindString(25, entity.nextPlanSlug)
            }
            if (entity.nextPlanDisplayName == null) {
                statement.bindNull(26)
            } else {
                statement.bindString(26, entity.nextPlanDisplayName)
            }
            // The two steps keep all three states. null binds NULL at 27, true binds 1 and false
            // binds 0, and getUser maps each back unchanged.
            val _tmpIsSubscriptionProlongs: Boolean? = entity.isSubscriptionProlongs
            val _tmp_5: Int?
            if (_tmpIsSubscriptionProlongs == null) {
                _tmp_5 = null
            } else {
                _tmp_5 = if (_tmpIsSubscriptionProlongs) 1 else 0
            }
            if (_tmp_5 == null) {
                statement.bindNull(27)
            } else {
                statement.bindLong(27, _tmp_5.toLong())
            }
        }
    }

    /**
     * A parameterless DELETE. SharedSQLiteStatement compiles it once and hands the same statement
     * to successive acquire calls while it is free.
     */
    class UserDeleteAllStatement(
        db: RoomDatabase
    ) : SharedSQLiteStatement(db) {
        public override fun createQuery(): String = "DELETE FROM users"
    }
}
