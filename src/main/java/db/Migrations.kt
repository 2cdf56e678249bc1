/*
 * Supplies one migration object per step from version 1 through 16, all built by the same factory.
 * Only the step from 16 to 17 touches the database; the earlier ones return at once. An upgrade
 * from any older version therefore passes through empty steps and ends in a single
 * drop-and-recreate using the shared table list and creation statements.
 */
package db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * The steps from each older schema version of CloudDatabase to the next (version 17 is current).
 * The tables hold only copies of the backend's data, so the steps keep no rows: the last one drops
 * what an older version left and creates the version-17 tables, which the app fills again.
 */
object Migrations {
    /**
     * The two launcher tables, which reference games through foreign keys, are dropped before
     * games itself.
     */
    private val tables = listOf("game_default_launchers", "game_launchers", "games", "users", "cards", "plans")

    /**
     * These statements run in list order. games is created before the two tables whose foreign
     * keys point at it, and the game_id index follows its table.
     */
    private val schema17 = listOf(
        "CREATE TABLE IF NOT EXISTS `games` (`id` INTEGER NOT NULL, `name` TEXT, `gc_id` TEXT, `gc_internal_id` TEXT, `description_short` TEXT, `description_long` TEXT, `age_limit` TEXT, `genres_local` TEXT, `publishers` TEXT, `picture` TEXT, `is_sellable` INTEGER, `video_url` TEXT, `is_support_gamepad` INTEGER, `is_on_maintenance` INTEGER, PRIMARY KEY(`id`))",
        "CREATE TABLE IF NOT EXISTS `game_launchers` (`id` INTEGER NOT NULL, `game_id` INTEGER NOT NULL, `launcher` TEXT NOT NULL, `slug` TEXT NOT NULL, `buy_link` TEXT, `is_buyable` INTEGER NOT NULL, `key_price` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`game_id`) REFERENCES `games`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
        "CREATE INDEX IF NOT EXISTS `index_game_launchers_game_id` ON `game_launchers` (`game_id`)",
        "CREATE TABLE IF NOT EXISTS `users` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `lost_frames` INTEGER, `ping` INTEGER, `pk_plan` TEXT, `my_games_id` TEXT NOT NULL, `avatar_url` TEXT, `first_name` TEXT NOT NULL, `last_name` TEXT NOT NULL, `nick_name` TEXT NOT NULL, `email` TEXT NOT NULL, `sex` TEXT NOT NULL, `minutes_balance` INTEGER, `minutes_played` INTEGER, `is_subscription_active` INTEGER NOT NULL, `plan_name` TEXT NOT NULL, `subscribed_till` INTEGER, `subscribe_price` TEXT, `subscribe_slug` TEXT, `is_terms_outdated` INTEGER NOT NULL, `overlimit_id` INTEGER, `isNightPlan` INTEGER NOT NULL, `isPurchasablePlan` INTEGER NOT NULL, `hasPlan` INTEGER NOT NULL, `nextPlanSlug` TEXT, `nextPlanDisplayName` TEXT, `isSubscriptionProlongs` INTEGER, PRIMARY KEY(`id`))",
        "CREATE TABLE IF NOT EXISTS `cards` (`id` TEXT NOT NULL, `expiration` TEXT NOT NULL, `end` TEXT NOT NULL, `is_active` INTEGER NOT NULL, `payment_system` TEXT NOT NULL, PRIMARY KEY(`id`))",
        "CREATE TABLE IF NOT EXISTS `plans` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `price` TEXT NOT NULL, `original_id` INTEGER NOT NULL, `minutes` INTEGER NOT NULL, `type` INTEGER NOT NULL, `lines` TEXT, `label` TEXT, `discount` TEXT, `promoPlan` INTEGER, PRIMARY KEY(`id`))",
        "CREATE TABLE IF NOT EXISTS `game_default_launchers` (`game_id` INTEGER NOT NULL, `launcher_id` INTEGER NOT NULL, PRIMARY KEY(`game_id`), FOREIGN KEY(`game_id`) REFERENCES `games`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )"
    )

    /**
     * Each call yields a new Migration from version from to from + 1; for example, step(16) covers
     * 16 to 17.
     */
    private fun step(from: Int) = object : Migration(from, from + 1) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // A step whose target is below 17 does nothing. For step(3), 3 + 1 = 4 < 17, so it
            // returns; only step(16), where 16 + 1 = 17, reaches the drop and create lines.
            if (from + 1 < 17) return
            // Dropping first means the IF NOT EXISTS creates below build fresh version-17 tables
            // instead of keeping an older table of the same name.
            tables.forEach { db.execSQL("DROP TABLE IF EXISTS `$it`") }
            schema17.forEach { db.execSQL(it) }
        }
    }

    /**
     * Room can upgrade from a start version only if every step from it up to 17 is given; these
     * sixteen values cover start versions 1 through 16.
     */
    val migration1 = step(1)
    val migration2 = step(2)
    val migration3 = step(3)
    val migration4 = step(4)
    val migration5 = step(5)
    val migration6 = step(6)
    val migration7 = step(7)
    val migration8 = step(8)
    val migration9 = step(9)
    val migration10 = step(10)
    val migration11 = step(11)
    val migration12 = step(12)
    val migration13 = step(13)
    val migration14 = step(14)
    val migration15 = step(15)
    val migration16 = step(16)
}
