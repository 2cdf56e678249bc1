/*
 * Room access to a users table that this code uses to hold at most one cached user, which setUser
 * replaces wholesale.
 */
package games.my.cloud.localdata.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import app.cache.UserCached

@Dao
interface UsersDao {
    @Transaction
    @Query("SELECT * FROM users")
    suspend fun getUser(): UserCached?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertUser(users: UserCached)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateUser(user: UserCached?)

    @Query("DELETE FROM users")
    suspend fun deleteUser()

    /**
     * Clears every user row first. A null user leaves the table empty, so getUser then returns
     * null.
     */
    suspend fun setUser(user: UserCached?) {
        deleteUser()
        user?.let {
            insertUser(it)
        }
    }
}
