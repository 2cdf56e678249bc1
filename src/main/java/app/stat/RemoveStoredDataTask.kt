/*
 * Deletes a stored record's event ids from the stat storage under one of four keys chosen by the
 * product and important flags; if storage is unset nothing happens, and failures are only logged.
 */
package app.stat

import android.util.Log
import com.vk.stat.Stat
import com.vk.stat.storage.StorageRecord

internal class RemoveStoredDataTask(
    private val important: Boolean,
    private val product: Boolean,
    private val data: StorageRecord
) : Runnable {

    override fun run() {
        Stat.storage?.let { storage ->
            try {
                // Example: product false and important true select stat_benchmark_important.
                val key = if (product) {
                    if (important) "stat_product_important" else "stat_product"
                } else {
                    if (important) "stat_benchmark_important" else "stat_benchmark"
                }
                storage.remove(
                    key,
                    (data.extraEventIds ?: emptyList()) + (data.eventIds ?: emptyList())
                )
            } catch (e: Throwable) {
                Log.w("Stat", "can't remove from storage, $e")
            }
        }
    }
}
