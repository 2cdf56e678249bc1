/*
 * Builds the app's Room database, stored in a file named my_games_cloud. The migration steps are
 * registered so that Room can upgrade an existing older database file; without a migration path
 * for an upgrade, Room fails when it opens the database.
 */
package games.my.cloud.feature_library

import android.content.Context
import androidx.room.Room
import db.Migrations
import di.Provider
import games.my.cloud.localdata.db.CloudDatabase

object CloudDatabaseProvider : Provider {
    @JvmStatic
    fun provideDatabase(context: Context): CloudDatabase {
        // Each call builds a new database instance, so callers share one only if they keep the
        // returned object.
        return Room.databaseBuilder(context, CloudDatabase::class.java, "my_games_cloud")
            .addMigrations(
                Migrations.migration1,
                Migrations.migration2,
                Migrations.migration3,
                Migrations.migration4,
                Migrations.migration5,
                Migrations.migration6,
                Migrations.migration7,
                Migrations.migration8,
                Migrations.migration9,
                Migrations.migration10,
                Migrations.migration11,
                Migrations.migration12,
                Migrations.migration13,
                Migrations.migration14,
                Migrations.migration15,
                Migrations.migration16
            )
            .build()
    }
}
