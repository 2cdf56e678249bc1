/*
 * Room queries over the cached plans table, selected by the type column, plus a refresh that
 * clears and refills the table.
 */
package games.my.cloud.localdata.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import app.cache.TariffPlanCached

@Dao
interface TariffPlansDao {
    @Query("SELECT * FROM plans where type=1 or type=2 ORDER BY original_id")
    suspend fun getActivePlans(): List<TariffPlanCached>

    /**
     * Only type 0 rows match, so the type DESC key ties and plans come out by minutes ascending.
     */
    @Query("SELECT * FROM plans where type=0 ORDER BY type DESC, minutes ASC")
    suspend fun getDefaultPlans(): List<TariffPlanCached>

    @Query("SELECT * FROM plans where type=0")
    suspend fun getBasePlans(): List<TariffPlanCached>

    @Query("SELECT * FROM plans where id=:id")
    suspend fun getPlanById(id: String?): TariffPlanCached?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPlans(users: List<TariffPlanCached>)

    @Query("DELETE FROM plans")
    suspend fun clearPlans()

    @Query("UPDATE plans SET price=:price where id=:id")
    suspend fun updatePlanPrice(id: String?, price: String?)

    suspend fun replacePlans(plans: List<TariffPlanCached>) = resetPlans(plans)

    @Transaction
    suspend fun resetPlans(plans: List<TariffPlanCached>) {
        clearPlans()
        insertPlans(plans)
    }
}
