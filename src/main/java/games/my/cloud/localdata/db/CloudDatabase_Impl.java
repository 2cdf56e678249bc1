/*
 * Defines the SQLite database behind CloudDatabase through Room: six tables for games, their
 * launchers and default launchers, users, cards and plans. createOpenHelper hands Room a delegate
 * that creates, drops, opens and validates the schema, and it records the schema hash in
 * room_master_table so later opens can detect a changed schema. clearAllTables empties every table
 * on a background thread. Each DAO accessor builds its implementation lazily, once, under the
 * database's own lock, and every implementation receives this database.
 */
package games.my.cloud.localdata.db;

import android.content.Context;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import games.my.cloud.localdata.db.dao.CardDaoImpl;
import games.my.cloud.localdata.db.dao.CardsDao;
import games.my.cloud.localdata.db.dao.GameLauncherDaoImpl;
import games.my.cloud.localdata.db.dao.GamesDao;
import games.my.cloud.localdata.db.dao.TariffPlansDao;
import games.my.cloud.localdata.db.dao.TariffPlansDaoImpl;
import games.my.cloud.localdata.db.dao.UserDaoImpl;
import games.my.cloud.localdata.db.dao.UsersDao;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import androidx.room.util.TableInfo;

/**
 * Concrete Room database. Its open helper must exist before any DAO runs a query, because the DAO
 * implementations are constructed with this instance.
 */
public final class CloudDatabase_Impl extends CloudDatabase {
    /**
     * Lazily created DAO singletons. They are volatile so that the unlocked null checks in the
     * accessors see a fully constructed instance once another thread has published it.
     */
    public volatile GameLauncherDaoImpl gameDao;
    /**
     * Despite its name, planDao holds the UserDaoImpl that usersDao returns.
     */
    public volatile UserDaoImpl planDao;
    public volatile CardDaoImpl cardDao;
    /**
     * Despite its name, gameLauncherDao holds the TariffPlansDaoImpl that tariffPlansDao returns;
     * gameDao, above, holds the GameLauncherDaoImpl that gamesDao returns.
     */
    public volatile TariffPlansDaoImpl gameLauncherDao;

    @Override
    protected androidx.room.InvalidationTracker createInvalidationTracker() {
        // The two empty maps mean there are no shadow tables and no views. The six names are the
        // tables whose writes notify observers, so a new table must also be added here or queries
        // on it will not refresh.
        return new androidx.room.InvalidationTracker(this, new HashMap(0), new HashMap(0), "games", "game_launchers", "users", "cards", "plans", "game_default_launchers");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration config) {
        // Schema version 17. The first hash given after the delegate is the same string that
        // createAllTables writes to room_master_table, and RoomOpenHelper compares it with the
        // stored value on open. The second hash is also accepted as a match.
        RoomOpenHelper openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(17) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // IF NOT EXISTS lets this run against a file that already holds some of the tables
                // without failing.
                db.execSQL("CREATE TABLE IF NOT EXISTS `games` (`id` INTEGER NOT NULL, `name` TEXT, `gc_id` TEXT, `gc_internal_id` TEXT, `description_short` TEXT, `description_long` TEXT, `age_limit` TEXT, `genres_local` TEXT, `publishers` TEXT, `picture` TEXT, `is_sellable` INTEGER, `video_url` TEXT, `is_support_gamepad` INTEGER, `is_on_maintenance` INTEGER, PRIMARY KEY(`id`))");
                // Deleting a games row removes its launchers through ON DELETE CASCADE. That only
                // happens because onOpen turns foreign keys on for each connection.
                db.execSQL("CREATE TABLE IF NOT EXISTS `game_launchers` (`id` INTEGER NOT NULL, `game_id` INTEGER NOT NULL, `launcher` TEXT NOT NULL, `slug` TEXT NOT NULL, `buy_link` TEXT, `is_buyable` INTEGER NOT NULL, `key_price` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`game_id`) REFERENCES `games`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // Indexes the child column of the foreign key, so cascading deletes and lookups by
                // game_id do not scan the whole launcher table.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_game_launchers_game_id` ON `game_launchers` (`game_id`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `users` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `lost_frames` INTEGER, `ping` INTEGER, `pk_plan` TEXT, `my_games_id` TEXT NOT NULL, `avatar_url` TEXT, `first_name` TEXT NOT NULL, `last_name` TEXT NOT NULL, `nick_name` TEXT NOT NULL, `email` TEXT NOT NULL, `sex` TEXT NOT NULL, `minutes_balance` INTEGER, `minutes_played` INTEGER, `is_subscription_active` INTEGER NOT NULL, `plan_name` TEXT NOT NULL, `subscribed_till` INTEGER, `subscribe_price` TEXT, `subscribe_slug` TEXT, `is_terms_outdated` INTEGER NOT NULL, `overlimit_id` INTEGER, `isNightPlan` INTEGER NOT NULL, `isPurchasablePlan` INTEGER NOT NULL, `hasPlan` INTEGER NOT NULL, `nextPlanSlug` TEXT, `nextPlanDisplayName` TEXT, `isSubscriptionProlongs` INTEGER, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `cards` (`id` TEXT NOT NULL, `expiration` TEXT NOT NULL, `end` TEXT NOT NULL, `is_active` INTEGER NOT NULL, `payment_system` TEXT NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `plans` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `price` TEXT NOT NULL, `original_id` INTEGER NOT NULL, `minutes` INTEGER NOT NULL, `type` INTEGER NOT NULL, `lines` TEXT, `label` TEXT, `discount` TEXT, `promoPlan` INTEGER, PRIMARY KEY(`id`))");
                // game_id is the primary key, so each game has at most one default launcher row.
                // launcher_id has no foreign key, so SQLite does not check it against
                // game_launchers.
                db.execSQL("CREATE TABLE IF NOT EXISTS `game_default_launchers` (`game_id` INTEGER NOT NULL, `launcher_id` INTEGER NOT NULL, PRIMARY KEY(`game_id`), FOREIGN KEY(`game_id`) REFERENCES `games`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 holds the identity hash. INSERT OR REPLACE overwrites any older hash, so
                // a recreated database always carries the current schema's hash.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '87c3ba2d6a08e22bc77f3558f518ea31')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Drops every table named in createAllTables. The same names must stay in step
                // with createAllTables, the invalidation tracker and clearAllTables.
                db.execSQL("DROP TABLE IF EXISTS `games`");
                db.execSQL("DROP TABLE IF EXISTS `game_launchers`");
                db.execSQL("DROP TABLE IF EXISTS `users`");
                db.execSQL("DROP TABLE IF EXISTS `cards`");
                db.execSQL("DROP TABLE IF EXISTS `plans`");
                db.execSQL("DROP TABLE IF EXISTS `game_default_launchers`");
                // Only a null check on each registered callback remains here.
                List<? extends RoomDatabase.Callback> list = CloudDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        CloudDatabase_Impl.this.mCallbacks.get(i).getClass();
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                List<? extends RoomDatabase.Callback> list = CloudDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        CloudDatabase_Impl.this.mCallbacks.get(i).getClass();
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The handle is stored first so that the database is usable by the time the
                // callbacks below run.
                CloudDatabase_Impl.this.mDatabase = db;
                db.execSQL("PRAGMA foreign_keys = ON");
                // Sets up change tracking for the tables listed in createInvalidationTracker on
                // this connection, before any callback can run a query.
                CloudDatabase_Impl.this.internalInitInvalidationTracker(db);
                List<? extends RoomDatabase.Callback> list = CloudDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        CloudDatabase_Impl.this.mCallbacks.get(i).onOpen(db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Removes FTS sync triggers before migrations run, so that a migration altering
                // tables does not trip over stale triggers.
                DBUtil.dropFtsSyncTriggers(db);
            }

            // Compares each table found in the database with the expected schema.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Column arguments are name, affinity, not-null, primary key position and default
                // value. For example, id is INTEGER, NOT NULL and position 1 of the key, while
                // name is nullable with position 0, meaning it is not part of the key. These must
                // match the CREATE statement exactly, or validation fails.
                HashMap gamesColumns = new HashMap(14);
                gamesColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                gamesColumns.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                gamesColumns.put("gc_id", new TableInfo.Column("gc_id", "TEXT", false, 0, null, 1));
                gamesColumns.put("gc_internal_id", new TableInfo.Column("gc_internal_id", "TEXT", false, 0, null, 1));
                gamesColumns.put("description_short", new TableInfo.Column("description_short", "TEXT", false, 0, null, 1));
                gamesColumns.put("description_long", new TableInfo.Column("description_long", "TEXT", false, 0, null, 1));
                gamesColumns.put("age_limit", new TableInfo.Column("age_limit", "TEXT", false, 0, null, 1));
                gamesColumns.put("genres_local", new TableInfo.Column("genres_local", "TEXT", false, 0, null, 1));
                gamesColumns.put("publishers", new TableInfo.Column("publishers", "TEXT", false, 0, null, 1));
                gamesColumns.put("picture", new TableInfo.Column("picture", "TEXT", false, 0, null, 1));
                gamesColumns.put("is_sellable", new TableInfo.Column("is_sellable", "INTEGER", false, 0, null, 1));
                gamesColumns.put("video_url", new TableInfo.Column("video_url", "TEXT", false, 0, null, 1));
                gamesColumns.put("is_support_gamepad", new TableInfo.Column("is_support_gamepad", "INTEGER", false, 0, null, 1));
                gamesColumns.put("is_on_maintenance", new TableInfo.Column("is_on_maintenance", "INTEGER", false, 0, null, 1));
                // games has no foreign keys or indices, so both expected sets are empty and the
                // table read from disk must have none either.
                TableInfo gamesExpected = new TableInfo("games", gamesColumns, new HashSet(0), new HashSet(0));
                TableInfo gamesFound = TableInfo.read(db, "games");
                // Tables are checked in a fixed order, and the first mismatch returns at once. Its
                // message names the table, its cached entity class, and both the expected and
                // found descriptions.
                if (!gamesExpected.equals(gamesFound)) {
                    return new RoomOpenHelper.ValidationResult(false, "games(games.my.cloud.localdata.db.dto.GameCached).\n Expected:\n" + gamesExpected + "\n Found:\n" + gamesFound);
                }
                HashMap launchersColumns = new HashMap(7);
                launchersColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                launchersColumns.put("game_id", new TableInfo.Column("game_id", "INTEGER", true, 0, null, 1));
                launchersColumns.put("launcher", new TableInfo.Column("launcher", "TEXT", true, 0, null, 1));
                launchersColumns.put("slug", new TableInfo.Column("slug", "TEXT", true, 0, null, 1));
                launchersColumns.put("buy_link", new TableInfo.Column("buy_link", "TEXT", false, 0, null, 1));
                launchersColumns.put("is_buyable", new TableInfo.Column("is_buyable", "INTEGER", true, 0, null, 1));
                launchersColumns.put("key_price", new TableInfo.Column("key_price", "TEXT", false, 0, null, 1));
                HashSet launchersForeignKeys = new HashSet(1);
                // Arguments are referenced table, ON DELETE, ON UPDATE, local columns and
                // referenced columns. This mirrors the FOREIGN KEY clause in createAllTables.
                launchersForeignKeys.add(new TableInfo.ForeignKey("games", "CASCADE", "NO ACTION", Arrays.asList("game_id"), Arrays.asList("id")));
                HashSet launchersIndices = new HashSet(1);
                // The index is non-unique with no column orders given, matching CREATE INDEX
                // without UNIQUE.
                launchersIndices.add(new TableInfo.Index("index_game_launchers_game_id", false, Arrays.asList("game_id"), null));
                TableInfo launchersExpected = new TableInfo("game_launchers", launchersColumns, launchersForeignKeys, launchersIndices);
                TableInfo launchersFound = TableInfo.read(db, "game_launchers");
                if (!launchersExpected.equals(launchersFound)) {
                    return new RoomOpenHelper.ValidationResult(false, "game_launchers(games.my.cloud.localdata.db.dto.GameLauncherCached).\n Expected:\n" + launchersExpected + "\n Found:\n" + launchersFound);
                }
                // users holds 27 columns; the not-null flags mirror the NOT NULL markers in
                // createAllTables one for one.
                HashMap usersColumns = new HashMap(27);
                usersColumns.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                usersColumns.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                usersColumns.put("lost_frames", new TableInfo.Column("lost_frames", "INTEGER", false, 0, null, 1));
                usersColumns.put("ping", new TableInfo.Column("ping", "INTEGER", false, 0, null, 1));
                usersColumns.put("pk_plan", new TableInfo.Column("pk_plan", "TEXT", false, 0, null, 1));
                usersColumns.put("my_games_id", new TableInfo.Column("my_games_id", "TEXT", true, 0, null, 1));
                usersColumns.put("avatar_url", new TableInfo.Column("avatar_url", "TEXT", false, 0, null, 1));
                usersColumns.put("first_name", new TableInfo.Column("first_name", "TEXT", true, 0, null, 1));
                usersColumns.put("last_name", new TableInfo.Column("last_name", "TEXT", true, 0, null, 1));
                usersColumns.put("nick_name", new TableInfo.Column("nick_name", "TEXT", true, 0, null, 1));
                usersColumns.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, 1));
                usersColumns.put("sex", new TableInfo.Column("sex", "TEXT", true, 0, null, 1));
                usersColumns.put("minutes_balance", new TableInfo.Column("minutes_balance", "INTEGER", false, 0, null, 1));
                usersColumns.put("minutes_played", new TableInfo.Column("minutes_played", "INTEGER", false, 0, null, 1));
                usersColumns.put("is_subscription_active", new TableInfo.Column("is_subscription_active", "INTEGER", true, 0, null, 1));
                usersColumns.put("plan_name", new TableInfo.Column("plan_name", "TEXT", true, 0, null, 1));
                usersColumns.put("subscribed_till", new TableInfo.Column("subscribed_till", "INTEGER", false, 0, null, 1));
                usersColumns.put("subscribe_price", new TableInfo.Column("subscribe_price", "TEXT", false, 0, null, 1));
                usersColumns.put("subscribe_slug", new TableInfo.Column("subscribe_slug", "TEXT", false, 0, null, 1));
                usersColumns.put("is_terms_outdated", new TableInfo.Column("is_terms_outdated", "INTEGER", true, 0, null, 1));
                usersColumns.put("overlimit_id", new TableInfo.Column("overlimit_id", "INTEGER", false, 0, null, 1));
                usersColumns.put("isNightPlan", new TableInfo.Column("isNightPlan", "INTEGER", true, 0, null, 1));
                usersColumns.put("isPurchasablePlan", new TableInfo.Column("isPurchasablePlan", "INTEGER", true, 0, null, 1));
                usersColumns.put("hasPlan", new TableInfo.Column("hasPlan", "INTEGER", true, 0, null, 1));
                usersColumns.put("nextPlanSlug", new TableInfo.Column("nextPlanSlug", "TEXT", false, 0, null, 1));
                usersColumns.put("nextPlanDisplayName", new TableInfo.Column("nextPlanDisplayName", "TEXT", false, 0, null, 1));
                usersColumns.put("isSubscriptionProlongs", new TableInfo.Column("isSubscriptionProlongs", "INTEGER", false, 0, null, 1));
                TableInfo usersExpected = new TableInfo("users", usersColumns, new HashSet(0), new HashSet(0));
                TableInfo usersFound = TableInfo.read(db, "users");
                if (!usersExpected.equals(usersFound)) {
                    return new RoomOpenHelper.ValidationResult(false, "users(games.my.cloud.localdata.db.dto.UserCached).\n Expected:\n" + usersExpected + "\n Found:\n" + usersFound);
                }
                HashMap cardsColumns = new HashMap(5);
                cardsColumns.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                cardsColumns.put("expiration", new TableInfo.Column("expiration", "TEXT", true, 0, null, 1));
                cardsColumns.put("end", new TableInfo.Column("end", "TEXT", true, 0, null, 1));
                cardsColumns.put("is_active", new TableInfo.Column("is_active", "INTEGER", true, 0, null, 1));
                cardsColumns.put("payment_system", new TableInfo.Column("payment_system", "TEXT", true, 0, null, 1));
                TableInfo cardsExpected = new TableInfo("cards", cardsColumns, new HashSet(0), new HashSet(0));
                TableInfo cardsFound = TableInfo.read(db, "cards");
                if (!cardsExpected.equals(cardsFound)) {
                    return new RoomOpenHelper.ValidationResult(false, "cards(games.my.cloud.localdata.db.dto.CardCached).\n Expected:\n" + cardsExpected + "\n Found:\n" + cardsFound);
                }
                // plans has no foreign keys, so deleting a user does not touch it even though
                // users stores pk_plan.
                HashMap plansColumns = new HashMap(10);
                plansColumns.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                plansColumns.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                plansColumns.put("price", new TableInfo.Column("price", "TEXT", true, 0, null, 1));
                plansColumns.put("original_id", new TableInfo.Column("original_id", "INTEGER", true, 0, null, 1));
                plansColumns.put("minutes", new TableInfo.Column("minutes", "INTEGER", true, 0, null, 1));
                plansColumns.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
                plansColumns.put("lines", new TableInfo.Column("lines", "TEXT", false, 0, null, 1));
                plansColumns.put("label", new TableInfo.Column("label", "TEXT", false, 0, null, 1));
                plansColumns.put("discount", new TableInfo.Column("discount", "TEXT", false, 0, null, 1));
                plansColumns.put("promoPlan", new TableInfo.Column("promoPlan", "INTEGER", false, 0, null, 1));
                TableInfo plansExpected = new TableInfo("plans", plansColumns, new HashSet(0), new HashSet(0));
                TableInfo plansFound = TableInfo.read(db, "plans");
                if (!plansExpected.equals(plansFound)) {
                    return new RoomOpenHelper.ValidationResult(false, "plans(games.my.cloud.localdata.db.dto.TariffPlanCached).\n Expected:\n" + plansExpected + "\n Found:\n" + plansFound);
                }
                HashMap defaultLaunchersColumns = new HashMap(2);
                defaultLaunchersColumns.put("game_id", new TableInfo.Column("game_id", "INTEGER", true, 1, null, 1));
                defaultLaunchersColumns.put("launcher_id", new TableInfo.Column("launcher_id", "INTEGER", true, 0, null, 1));
                HashSet defaultLaunchersForeignKeys = new HashSet(1);
                defaultLaunchersForeignKeys.add(new TableInfo.ForeignKey("games", "CASCADE", "NO ACTION", Arrays.asList("game_id"), Arrays.asList("id")));
                TableInfo defaultLaunchersExpected = new TableInfo("game_default_launchers", defaultLaunchersColumns, defaultLaunchersForeignKeys, new HashSet(0));
                TableInfo defaultLaunchersFound = TableInfo.read(db, "game_default_launchers");
                // For the last table the test is reversed: a match means all six tables passed, so
                // success is returned with no message.
                if (defaultLaunchersExpected.equals(defaultLaunchersFound)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, "game_default_launchers(games.my.cloud.localdata.db.dto.GameDefaultLauncher).\n Expected:\n" + defaultLaunchersExpected + "\n Found:\n" + defaultLaunchersFound);
            }
        }, "87c3ba2d6a08e22bc77f3558f518ea31", "e641ec6464999e6ad3156dc790a6560b");
        // The context is read and checked only after the delegate is built. A configuration
        // without a context fails here with IllegalArgumentException, before any file is opened.
        Context context = config.context;
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // The configured factory builds the real helper, with the database name from config and
        // both trailing flags off. Schema work happens lazily, through the delegate, when the
        // helper first opens the database.
        return config.sqliteOpenHelperFactory.create(new SupportSQLiteOpenHelper.Configuration(context, config.name, openHelper, false, false));
    }

    /**
     * Empties all six tables in one transaction; foreign keys are switched off meanwhile so the
     * order does not matter.
     */
    @Override
    public void clearAllTables() {
        // Room's check rejects calls from the main thread, because the deletes and VACUUM block on
        // disk I/O.
        super.assertNotMainThread();
        // Getting the writable database opens it if needed, which runs onOpen and so turns foreign
        // keys on.
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            // Defers foreign key checks until commit, so a DELETE that briefly leaves references
            // dangling does not fail. All referencing tables are emptied in the same transaction,
            // so nothing is left to violate at commit.
            db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            // The six deletes share one transaction, so either every table ends up empty or none
            // changes.
            super.beginTransaction();
            // games goes first. With foreign keys on, its CASCADE rules may already remove
            // launcher and default-launcher rows before their own DELETE statements run.
            db.execSQL("DELETE FROM `games`");
            db.execSQL("DELETE FROM `game_launchers`");
            db.execSQL("DELETE FROM `users`");
            db.execSQL("DELETE FROM `cards`");
            db.execSQL("DELETE FROM `plans`");
            db.execSQL("DELETE FROM `game_default_launchers`");
            // If any DELETE throws, this line is skipped and endTransaction rolls everything back.
            super.setTransactionSuccessful();
        } finally {
            // Runs in finally so the transaction is always closed, including after a failed
            // delete.
            super.endTransaction();
            // A FULL checkpoint moves write-ahead log pages into the main file. The returned
            // cursor is closed straight away because only the side effect is wanted.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it runs only when no enclosing
            // transaction is still open. It then rebuilds the file without the freed pages.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Each of the four DAO interfaces maps to an empty list, so Room requires no type
        // converters for any of them.
        HashMap hashMap = new HashMap();
        hashMap.put(GamesDao.class, Collections.emptyList());
        hashMap.put(UsersDao.class, Collections.emptyList());
        hashMap.put(CardsDao.class, Collections.emptyList());
        hashMap.put(TariffPlansDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public CardsDao cardsDao() {
        CardDaoImpl cardDaoImpl;
        // Fast path without locking once the DAO exists; the volatile read makes this safe across
        // threads.
        if (cardDao != null) {
            return cardDao;
        }
        // Locks on the database instance, the same lock the other accessors use, so two threads
        // cannot each build a CardDaoImpl.
        synchronized (this) {
            // Checked again inside the lock because another thread may have created the DAO
            // between the first check and acquiring the lock.
            if(cardDao == null) {
                cardDao = new CardDaoImpl(this);
            }
            // Copied into a local so the value returned after the lock is the one seen inside it.
            cardDaoImpl = cardDao;
        }
        return cardDaoImpl;
    }

    @Override
    public GamesDao gamesDao() {
        // Same double-checked pattern as cardsDao. GamesDao is served by GameLauncherDaoImpl,
        // cached in gameDao.
        if (gameDao != null) {
            return gameDao;
        }
        synchronized (this) {
            if(gameDao == null) {
                gameDao = new GameLauncherDaoImpl(this);
            }
            return gameDao;
        }
    }

    @Override
    public TariffPlansDao tariffPlansDao() {
        // Same pattern; the TariffPlansDaoImpl is built once and then reused through
        // gameLauncherDao.
        if (this.gameLauncherDao != null) {
            return this.gameLauncherDao;
        }
        synchronized (this) {
            if(this.gameLauncherDao == null) {
                this.gameLauncherDao = new TariffPlansDaoImpl(this);
            }
            return this.gameLauncherDao;
        }
    }

    @Override
    public UsersDao usersDao() {
        // Same pattern; the UserDaoImpl lives in planDao, so every caller of usersDao shares one
        // instance.
        if (planDao != null) {
            return planDao;
        }
        synchronized (this) {
            if(planDao == null) {
                planDao = new UserDaoImpl(this);
            }
            return planDao;
        }
    }
}
