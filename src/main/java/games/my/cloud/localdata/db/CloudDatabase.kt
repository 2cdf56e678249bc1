/*
 * Room database base class with one abstract accessor per DAO, for games, users, cards and tariff
 * plans. A concrete implementation supplies each DAO.
 */
package games.my.cloud.localdata.db

import androidx.room.RoomDatabase
import games.my.cloud.localdata.db.dao.CardsDao
import games.my.cloud.localdata.db.dao.GamesDao
import games.my.cloud.localdata.db.dao.TariffPlansDao
import games.my.cloud.localdata.db.dao.UsersDao

abstract class CloudDatabase : RoomDatabase() {

    abstract fun gamesDao(): GamesDao
    abstract fun usersDao(): UsersDao
    abstract fun cardsDao(): CardsDao
    abstract fun tariffPlansDao(): TariffPlansDao
}
