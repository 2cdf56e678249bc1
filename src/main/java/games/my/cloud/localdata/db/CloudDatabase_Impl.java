package games.my.cloud.localdata.db;

import android.content.Context;

import androidx.room.RoomDatabase;
import androidx.room.u_2;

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

import z2.d_2;

/**
 * Room database with six tables. Each DAO is created lazily, at most once per instance, through
 * the accessors at the bottom.
 */
public final class CloudDatabase_Impl extends CloudDatabase {
    /**
     * The field names do not match what the fields hold. gameDao backs gamesDao(), planDao backs
     * usersDao() and gameLauncherDao backs tariffPlansDao(). Volatile lets the unlocked fast path
     * in the accessors see a fully constructed DAO.
     */
    public volatile GameLauncherDaoImpl gameDao;
    public volatile UserDaoImpl planDao;
    public volatile CardDaoImpl cardDao;
    public volatile TariffPlansDaoImpl gameLauncherDao;

    @Override
    public androidx.room.j_2 d() {
        // These are the same six tables that a() creates and b() drops. A new table must be added
        // here as well as in a(), b() and the check in g().
        return new androidx.room.j_2(this, new HashMap(0), new HashMap(0), "games", "game_launchers", "users", "cards", "plans", "game_default_launchers");
    }

    @Override
    public c3.c_2 e(androidx.room.c_2 config) {
        // The two strings passed after this callback object close the constructor call. The first
        // one equals the hash that a() writes into room_master_table, so a schema change has to
        // update both together.
        u_2 openHelper = new u_2(config, new u_2.a_2(17) {
            @Override
            public void a(d3.a_2 db) {
                db.J("CREATE TABLE IF NOT EXISTS `games` (`id` INTEGER NOT NULL, `name` TEXT, `gc_id` TEXT, `gc_internal_id` TEXT, `description_short` TEXT, `description_long` TEXT, `age_limit` TEXT, `genres_local` TEXT, `publishers` TEXT, `picture` TEXT, `is_sellable` INTEGER, `video_url` TEXT, `is_support_gamepad` INTEGER, `is_on_maintenance` INTEGER, PRIMARY KEY(`id`))");
                // With foreign keys on (see d()), deleting a game also deletes its game_launchers
                // rows. Updating a games id does not carry over to them.
                db.J("CREATE TABLE IF NOT EXISTS `game_launchers` (`id` INTEGER NOT NULL, `game_id` INTEGER NOT NULL, `launcher` TEXT NOT NULL, `slug` TEXT NOT NULL, `buy_link` TEXT, `is_buyable` INTEGER NOT NULL, `key_price` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`game_id`) REFERENCES `games`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // g() expects this non-unique index by this exact name. Renaming or dropping it
                // makes validation fail.
                db.J("CREATE INDEX IF NOT EXISTS `index_game_launchers_game_id` ON `game_launchers` (`game_id`)");
                db.J("CREATE TABLE IF NOT EXISTS `users` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `lost_frames` INTEGER, `ping` INTEGER, `pk_plan` TEXT, `my_games_id` TEXT NOT NULL, `avatar_url` TEXT, `first_name` TEXT NOT NULL, `last_name` TEXT NOT NULL, `nick_name` TEXT NOT NULL, `email` TEXT NOT NULL, `sex` TEXT NOT NULL, `minutes_balance` INTEGER, `minutes_played` INTEGER, `is_subscription_active` INTEGER NOT NULL, `plan_name` TEXT NOT NULL, `subscribed_till` INTEGER, `subscribe_price` TEXT, `subscribe_slug` TEXT, `is_terms_outdated` INTEGER NOT NULL, `overlimit_id` INTEGER, `isNightPlan` INTEGER NOT NULL, `isPurchasablePlan` INTEGER NOT NULL, `hasPlan` INTEGER NOT NULL, `nextPlanSlug` TEXT, `nextPlanDisplayName` TEXT, `isSubscriptionProlongs` INTEGER, PRIMARY KEY(`id`))");
                db.J("CREATE TABLE IF NOT EXISTS `cards` (`id` TEXT NOT NULL, `expiration` TEXT NOT NULL, `end` TEXT NOT NULL, `is_active` INTEGER NOT NULL, `payment_system` TEXT NOT NULL, PRIMARY KEY(`id`))");
                db.J("CREATE TABLE IF NOT EXISTS `plans` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `price` TEXT NOT NULL, `original_id` INTEGER NOT NULL, `minutes` INTEGER NOT NULL, `type` INTEGER NOT NULL, `lines` TEXT, `label` TEXT, `discount` TEXT, `promoPlan` INTEGER, PRIMARY KEY(`id`))");
                // game_id is the primary key, so each game has at most one row here. launcher_id
                // has no foreign key, so SQLite does not check it against game_launchers.id.
                db.J("CREATE TABLE IF NOT EXISTS `game_default_launchers` (`game_id` INTEGER NOT NULL, `launcher_id` INTEGER NOT NULL, PRIMARY KEY(`game_id`), FOREIGN KEY(`game_id`) REFERENCES `games`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                db.J("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // There is a single row with fixed id 42. INSERT OR REPLACE overwrites it instead
                // of failing when the row already exists.
                db.J("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '87c3ba2d6a08e22bc77f3558f518ea31')");
            }

            @Override
            public void b(d3.a_2 db) {
                // IF EXISTS keeps this from failing when some of the tables are absent.
                db.J("DROP TABLE IF EXISTS `games`");
                db.J("DROP TABLE IF EXISTS `game_launchers`");
                db.J("DROP TABLE IF EXISTS `users`");
                db.J("DROP TABLE IF EXISTS `cards`");
                db.J("DROP TABLE IF EXISTS `plans`");
                db.J("DROP TABLE IF EXISTS `game_default_launchers`");
                // Only a null check on each registered callback remains here.
                List<RoomDatabase.b_2> list = CloudDatabase_Impl.this.g;
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        CloudDatabase_Impl.this.g.get(i).getClass();
                    }
                }
            }

            @Override
            public void c() {
                List<RoomDatabase.b_2> list = CloudDatabase_Impl.this.g;
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        CloudDatabase_Impl.this.g.get(i).getClass();
                    }
                }
            }

            @Override
            public void d(d3.a_2 db) {
                // The handle is stored before k(db) and the callbacks run, so they see this
                // connection as current.
                CloudDatabase_Impl.this.a = db;
                db.J("PRAGMA foreign_keys = ON");
                CloudDatabase_Impl.this.k(db);
                List<RoomDatabase.b_2> list = CloudDatabase_Impl.this.g;
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        CloudDatabase_Impl.this.g.get(i).a(db);
                    }
                }
            }

            @Override
            public void e() {
            }

            @Override
            public void f(d3.a_2 db) {
                z2.c_2.a(db);
            }

            // Compares each table found in the database with the expected schema.
            @Override
            public u_2.b_2 g(d3.a_2 db) {
                // Each map's initial capacity equals the table's column count: 14 here, then 7,
                // 27, 5, 10 and 2.
                HashMap gamesColumns = new HashMap(14);
                // Across all tables, the first argument is 1 only on the PRIMARY KEY column, and
                // the boolean is true exactly on the NOT NULL columns of the CREATE statements in
                // a(). Editing one side without the other makes validation fail.
                gamesColumns.put("id", new d_2.a_2(1, "id", "INTEGER", null, true, 1));
                gamesColumns.put("name", new d_2.a_2(0, "name", "TEXT", null, false, 1));
                gamesColumns.put("gc_id", new d_2.a_2(0, "gc_id", "TEXT", null, false, 1));
                gamesColumns.put("gc_internal_id", new d_2.a_2(0, "gc_internal_id", "TEXT", null, false, 1));
                gamesColumns.put("description_short", new d_2.a_2(0, "description_short", "TEXT", null, false, 1));
                gamesColumns.put("description_long", new d_2.a_2(0, "description_long", "TEXT", null, false, 1));
                gamesColumns.put("age_limit", new d_2.a_2(0, "age_limit", "TEXT", null, false, 1));
                gamesColumns.put("genres_local", new d_2.a_2(0, "genres_local", "TEXT", null, false, 1));
                gamesColumns.put("publishers", new d_2.a_2(0, "publishers", "TEXT", null, false, 1));
                gamesColumns.put("picture", new d_2.a_2(0, "picture", "TEXT", null, false, 1));
                gamesColumns.put("is_sellable", new d_2.a_2(0, "is_sellable", "INTEGER", null, false, 1));
                gamesColumns.put("video_url", new d_2.a_2(0, "video_url", "TEXT", null, false, 1));
                gamesColumns.put("is_support_gamepad", new d_2.a_2(0, "is_support_gamepad", "INTEGER", null, false, 1));
                gamesColumns.put("is_on_maintenance", new d_2.a_2(0, "is_on_maintenance", "INTEGER", null, false, 1));
                // games has no foreign keys or indices, so both sets are empty. A table found with
                // either would not match.
                d_2 gamesExpected = new d_2("games", gamesColumns, new HashSet(0), new HashSet(0));
                d_2 gamesFound = d_2.a(db, "games");
                if (!gamesExpected.equals(gamesFound)) {
                    return new u_2.b_2(false, "games(games.my.cloud.localdata.db.dto.GameCached).\n Expected:\n" + gamesExpected + "\n Found:\n" + gamesFound);
                }
                HashMap launchersColumns = new HashMap(7);
                launchersColumns.put("id", new d_2.a_2(1, "id", "INTEGER", null, true, 1));
                launchersColumns.put("game_id", new d_2.a_2(0, "game_id", "INTEGER", null, true, 1));
                launchersColumns.put("launcher", new d_2.a_2(0, "launcher", "TEXT", null, true, 1));
                launchersColumns.put("slug", new d_2.a_2(0, "slug", "TEXT", null, true, 1));
                launchersColumns.put("buy_link", new d_2.a_2(0, "buy_link", "TEXT", null, false, 1));
                launchersColumns.put("is_buyable", new d_2.a_2(0, "is_buyable", "INTEGER", null, true, 1));
                launchersColumns.put("key_price", new d_2.a_2(0, "key_price", "TEXT", null, false, 1));
                HashSet launchersForeignKeys = new HashSet(1);
                // This mirrors the clause in a(): "CASCADE" goes with ON DELETE and "NO ACTION"
                // with ON UPDATE, from game_id to games(id).
                launchersForeignKeys.add(new d_2.b_2("games", "CASCADE", "NO ACTION", Arrays.asList("game_id"), Arrays.asList("id")));
                HashSet launchersIndices = new HashSet(1);
                // false matches the plain CREATE INDEX in a(). Making that index UNIQUE would need
                // this flag changed too.
                launchersIndices.add(new d_2.d_3("index_game_launchers_game_id", false, Arrays.asList("game_id"), null));
                d_2 launchersExpected = new d_2("game_launchers", launchersColumns, launchersForeignKeys, launchersIndices);
                d_2 launchersFound = d_2.a(db, "game_launchers");
                if (!launchersExpected.equals(launchersFound)) {
                    return new u_2.b_2(false, "game_launchers(games.my.cloud.localdata.db.dto.GameLauncherCached).\n Expected:\n" + launchersExpected + "\n Found:\n" + launchersFound);
                }
                HashMap usersColumns = new HashMap(27);
                usersColumns.put("id", new d_2.a_2(1, "id", "TEXT", null, true, 1));
                usersColumns.put("name", new d_2.a_2(0, "name", "TEXT", null, true, 1));
                usersColumns.put("lost_frames", new d_2.a_2(0, "lost_frames", "INTEGER", null, false, 1));
                usersColumns.put("ping", new d_2.a_2(0, "ping", "INTEGER", null, false, 1));
                usersColumns.put("pk_plan", new d_2.a_2(0, "pk_plan", "TEXT", null, false, 1));
                usersColumns.put("my_games_id", new d_2.a_2(0, "my_games_id", "TEXT", null, true, 1));
                usersColumns.put("avatar_url", new d_2.a_2(0, "avatar_url", "TEXT", null, false, 1));
                usersColumns.put("first_name", new d_2.a_2(0, "first_name", "TEXT", null, true, 1));
                usersColumns.put("last_name", new d_2.a_2(0, "last_name", "TEXT", null, true, 1));
                usersColumns.put("nick_name", new d_2.a_2(0, "nick_name", "TEXT", null, true, 1));
                usersColumns.put("email", new d_2.a_2(0, "email", "TEXT", null, true, 1));
                usersColumns.put("sex", new d_2.a_2(0, "sex", "TEXT", null, true, 1));
                usersColumns.put("minutes_balance", new d_2.a_2(0, "minutes_balance", "INTEGER", null, false, 1));
                usersColumns.put("minutes_played", new d_2.a_2(0, "minutes_played", "INTEGER", null, false, 1));
                usersColumns.put("is_subscription_active", new d_2.a_2(0, "is_subscription_active", "INTEGER", null, true, 1));
                usersColumns.put("plan_name", new d_2.a_2(0, "plan_name", "TEXT", null, true, 1));
                usersColumns.put("subscribed_till", new d_2.a_2(0, "subscribed_till", "INTEGER", null, false, 1));
                usersColumns.put("subscribe_price", new d_2.a_2(0, "subscribe_price", "TEXT", null, false, 1));
                usersColumns.put("subscribe_slug", new d_2.a_2(0, "subscribe_slug", "TEXT", null, false, 1));
                usersColumns.put("is_terms_outdated", new d_2.a_2(0, "is_terms_outdated", "INTEGER", null, true, 1));
                usersColumns.put("overlimit_id", new d_2.a_2(0, "overlimit_id", "INTEGER", null, false, 1));
                usersColumns.put("isNightPlan", new d_2.a_2(0, "isNightPlan", "INTEGER", null, true, 1));
                usersColumns.put("isPurchasablePlan", new d_2.a_2(0, "isPurchasablePlan", "INTEGER", null, true, 1));
                usersColumns.put("hasPlan", new d_2.a_2(0, "hasPlan", "INTEGER", null, true, 1));
                usersColumns.put("nextPlanSlug", new d_2.a_2(0, "nextPlanSlug", "TEXT", null, false, 1));
                usersColumns.put("nextPlanDisplayName", new d_2.a_2(0, "nextPlanDisplayName", "TEXT", null, false, 1));
                usersColumns.put("isSubscriptionProlongs", new d_2.a_2(0, "isSubscriptionProlongs", "INTEGER", null, false, 1));
                d_2 usersExpected = new d_2("users", usersColumns, new HashSet(0), new HashSet(0));
                d_2 usersFound = d_2.a(db, "users");
                if (!usersExpected.equals(usersFound)) {
                    return new u_2.b_2(false, "users(games.my.cloud.localdata.db.dto.UserCached).\n Expected:\n" + usersExpected + "\n Found:\n" + usersFound);
                }
                HashMap cardsColumns = new HashMap(5);
                cardsColumns.put("id", new d_2.a_2(1, "id", "TEXT", null, true, 1));
                cardsColumns.put("expiration", new d_2.a_2(0, "expiration", "TEXT", null, true, 1));
                cardsColumns.put("end", new d_2.a_2(0, "end", "TEXT", null, true, 1));
                cardsColumns.put("is_active", new d_2.a_2(0, "is_active", "INTEGER", null, true, 1));
                cardsColumns.put("payment_system", new d_2.a_2(0, "payment_system", "TEXT", null, true, 1));
                d_2 cardsExpected = new d_2("cards", cardsColumns, new HashSet(0), new HashSet(0));
                d_2 cardsFound = d_2.a(db, "cards");
                if (!cardsExpected.equals(cardsFound)) {
                    return new u_2.b_2(false, "cards(games.my.cloud.localdata.db.dto.CardCached).\n Expected:\n" + cardsExpected + "\n Found:\n" + cardsFound);
                }
                HashMap plansColumns = new HashMap(10);
                plansColumns.put("id", new d_2.a_2(1, "id", "TEXT", null, true, 1));
                plansColumns.put("name", new d_2.a_2(0, "name", "TEXT", null, true, 1));
                plansColumns.put("price", new d_2.a_2(0, "price", "TEXT", null, true, 1));
                plansColumns.put("original_id", new d_2.a_2(0, "original_id", "INTEGER", null, true, 1));
                plansColumns.put("minutes", new d_2.a_2(0, "minutes", "INTEGER", null, true, 1));
                plansColumns.put("type", new d_2.a_2(0, "type", "INTEGER", null, true, 1));
                plansColumns.put("lines", new d_2.a_2(0, "lines", "TEXT", null, false, 1));
                plansColumns.put("label", new d_2.a_2(0, "label", "TEXT", null, false, 1));
                plansColumns.put("discount", new d_2.a_2(0, "discount", "TEXT", null, false, 1));
                plansColumns.put("promoPlan", new d_2.a_2(0, "promoPlan", "INTEGER", null, false, 1));
                d_2 plansExpected = new d_2("plans", plansColumns, new HashSet(0), new HashSet(0));
                d_2 plansFound = d_2.a(db, "plans");
                if (!plansExpected.equals(plansFound)) {
                    return new u_2.b_2(false, "plans(games.my.cloud.localdata.db.dto.TariffPlanCached).\n Expected:\n" + plansExpected + "\n Found:\n" + plansFound);
                }
                HashMap defaultLaunchersColumns = new HashMap(2);
                defaultLaunchersColumns.put("game_id", new d_2.a_2(1, "game_id", "INTEGER", null, true, 1));
                defaultLaunchersColumns.put("launcher_id", new d_2.a_2(0, "launcher_id", "INTEGER", null, true, 1));
                HashSet defaultLaunchersForeignKeys = new HashSet(1);
                // This is the same foreign key shape as game_launchers. The table has no indices,
                // so an empty set follows.
                defaultLaunchersForeignKeys.add(new d_2.b_2("games", "CASCADE", "NO ACTION", Arrays.asList("game_id"), Arrays.asList("id")));
                d_2 defaultLaunchersExpected = new d_2("game_default_launchers", defaultLaunchersColumns, defaultLaunchersForeignKeys, new HashSet(0));
                d_2 defaultLaunchersFound = d_2.a(db, "game_default_launchers");
                // The test is reversed for the last table: a match here is the only path that
                // reports success.
                if (defaultLaunchersExpected.equals(defaultLaunchersFound)) {
                    return new u_2.b_2(true, null);
                }
                return new u_2.b_2(false, "game_default_launchers(games.my.cloud.localdata.db.dto.GameDefaultLauncher).\n Expected:\n" + defaultLaunchersExpected + "\n Found:\n" + defaultLaunchersFound);
            }
        }, "87c3ba2d6a08e22bc77f3558f518ea31", "e641ec6464999e6ad3156dc790a6560b");
        // The context is checked before the helper is built. Without one, an
        // IllegalArgumentException is thrown and nothing is opened.
        Context context = config.b;
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        return config.a.a(new c3.c_2.b_2(context, config.c, openHelper, false));
    }

    @Override
    public Map<Class<?>, List<Class<?>>> h() {
        HashMap hashMap = new HashMap();
        hashMap.put(GamesDao.class, Collections.emptyList());
        hashMap.put(UsersDao.class, Collections.emptyList());
        hashMap.put(CardsDao.class, Collections.emptyList());
        hashMap.put(TariffPlansDao.class, Collections.emptyList());
        return hashMap;
    }

    /**
     * Double-checked lazy creation. The unlocked read returns an existing DAO. The locked re-check
     * keeps two threads from each building one, so every caller gets the same instance.
     */
    @Override
    public CardsDao cardsDao() {
        CardDaoImpl cardDaoImpl;
        if (cardDao != null) {
            return cardDao;
        }
        synchronized (this) {
            if(cardDao == null) {
                cardDao = new CardDaoImpl(this);
            }
            // The field is copied inside the lock, so the value returned is the one this block
            // saw.
            cardDaoImpl = cardDao;
        }
        return cardDaoImpl;
    }

    /**
     * Same pattern as cardsDao(). The GameLauncherDaoImpl stored in gameDao serves as the
     * GamesDao.
     */
    @Override
    public GamesDao gamesDao() {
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

    /**
     * Same pattern. The TariffPlansDaoImpl lives in the field named gameLauncherDao.
     */
    @Override
    public TariffPlansDao tariffPlansDao() {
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

    /**
     * Same pattern. The UserDaoImpl lives in the field named planDao.
     */
    @Override
    public UsersDao usersDao() {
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
