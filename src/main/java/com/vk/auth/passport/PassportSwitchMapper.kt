/*
 * Acts as both an RxJava Function and an e0_2.a_2, choosing its behavior by type code. Types 0 to
 * 4 treat target as a Function1 and cast its result to a type fixed for each code. Any other type
 * fills target, a map from id to set, from a Cursor and returns null. The target must match the
 * type, since a mismatch fails only when apply runs.
 */
package com.vk.auth.passport

import android.database.Cursor
import com.vk.superapp.api.dto.restore.VkRestoreConfirmInstantResult
import com.vk.superapp.browser.ui.PageSource
import app.callbacks.e0_2
import core.provider2.Function1
import yg.ResultData
import java.io.Serializable
import java.util.HashSet

class PassportSwitchMapper(
    target: Serializable,
    val type: Int
) : io.reactivex.rxjava3.functions.Function<Any, Any?>, e0_2.a_2<Any, Any?> {

    val target: Any = target

    @Suppress("UNCHECKED_CAST")
    override fun apply(t: Any): Any? {
        return when (this.type) {
            0 -> {
                val mapper = target as Function1<Any, Any>
                mapper.d(t) as co.v_2?
            }
            1 -> {
                val mapper = target as Function1<Any, Any>
                mapper.d(t) as ResultData?
            }
            2 -> {
                val mapper = target as Function1<Any, Any>
                mapper.d(t) as VkRestoreConfirmInstantResult?
            }
            3 -> {
                val mapper = target as Function1<Any, Any>
                mapper.d(t) as co.n_2?
            }
            4 -> {
                val mapper = target as Function1<Any, Any>
                mapper.d(t) as PageSource?
            }
            else -> {
                // Groups the cursor rows by the id in the first column.
                val uidPackageMap = target as MutableMap<Long, MutableSet<e0_2.b_2>>
                val cursor = t as Cursor
                // Reading starts at the cursor's current position. A cursor already past its last
                // row adds nothing, and the cursor is left at its end and not closed.
                while (cursor.moveToNext()) {
                    val uid = cursor.getLong(0)
                    // The first row for an id creates and stores its set. For example, rows
                    // (7,a,x) and (7,b,y) leave one key 7 whose set has two entries.
                    val set = uidPackageMap[uid] ?: HashSet<e0_2.b_2>().apply {
                        uidPackageMap[uid] = this
                    }
                    val pkgName = cursor.getString(1)
                    val signatures = cursor.getString(2)
                    set.add(
                        e0_2.b_2(
                            pkgName,
                            signatures
                        )
                    )
                }
                null
            }
        }
    }
}
