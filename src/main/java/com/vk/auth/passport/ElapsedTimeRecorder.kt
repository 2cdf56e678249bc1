/*
 * Each time passport data arrives, the model saves the current elapsed realtime; the data itself
 * is ignored.
 */
package com.vk.auth.passport

import android.os.SystemClock

private class ElapsedTimeRecorder(private val model: PassportModel) : (VkPassportContract.PassportData) -> Unit {
    override fun invoke(it: VkPassportContract.PassportData) {
        model.saveElapsedTime(SystemClock.elapsedRealtime())
    }
}
