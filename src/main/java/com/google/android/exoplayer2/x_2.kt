/*
 * Runnable whose kind picks the work. Kind 0 applies a playback info update to the player: it
 * counts down pending acknowledgements and keeps the update's flags until the count reaches zero,
 * then syncs media items and computes whether a discontinuity occurred before calling m0. Any
 * other kind shows a loaded bitmap in the captcha screen's image view and hides its progress bar.
 */
package com.google.android.exoplayer2

import android.graphics.Bitmap
import android.view.View
import com.vk.api.sdk.ui.VKCaptchaActivity

class x_2(
    private val kind: Int,
    private val first: Any,
    private val second: Any,
) :
    Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val player = first as j0_2
                val playbackInfoUpdate = second as n0_2.d_2
                // Example: with w at 3 and c at 2, w becomes 1, so only the flags are stored. A
                // later update with c of 1 brings w to 0 and triggers the full update.
                player.w -= playbackInfoUpdate.c
                val pendingOperationAcks = player.w
                if (playbackInfoUpdate.d) {
                    player.x = playbackInfoUpdate.e
                    player.y = true
                }

                if (playbackInfoUpdate.f) {
                    player.z = playbackInfoUpdate.g
                }

                if (pendingOperationAcks == 0) {
                    val newTimeline = playbackInfoUpdate.b.a
                    // When the player's current D.a.p() is false but the new timeline's p() is
                    // true, E and F are reset to -1 and 0.
                    if (!player.D.a.p() && newTimeline.p()) {
                        player.E = -1
                        player.F = 0L
                    }

                    if (!newTimeline.p()) {
                        val timelineWithUpdatedMediaItems = ((newTimeline as j1_2).j)
                        // The check requires the timeline's j list and player.l to be the same
                        // length before each entry of l takes its matching item by index.
                        c8.a_2.d(timelineWithUpdatedMediaItems.size == player.l.size)
                        for (i in timelineWithUpdatedMediaItems.indices) {
                            (player.l[i] as j0_2.a_2).b = timelineWithUpdatedMediaItems[i]
                        }
                    }

                    var positionDiscontinuity = true
                    var positionDiscontinuityReason = -9223372036854775807L
                    // A discontinuity is considered only when y was set by this update or an
                    // earlier pending one. It is dropped when the update's b and d match
                    // player.D's b and s.
                    if (player.y) {
                        if (playbackInfoUpdate.b.b == player.D.b && playbackInfoUpdate.b.d == player.D.s) {
                            positionDiscontinuity = false
                        }

                        if (positionDiscontinuity) {
                            // Example: with d of 5000 after g fills player.k, and k.e of 200, the
                            // value is 5200. Otherwise d is used unchanged.
                            if (!newTimeline.p() && !playbackInfoUpdate.b.b.a()) {
                                val mediaPeriodInfo = playbackInfoUpdate.b
                                val mediaPeriodId = mediaPeriodInfo.b
                                val contentPositionUs = mediaPeriodInfo.d
                                newTimeline.g(mediaPeriodId.a, player.k)
                                positionDiscontinuityReason =
                                    contentPositionUs + player.k.e
                            } else {
                                positionDiscontinuityReason = playbackInfoUpdate.b.d
                            }
                        }
                    } else {
                        positionDiscontinuity = false
                    }

                    // y is cleared before m0, so the next batch starts without a stale flag.
                    player.y = false
                    player.m0(
                        playbackInfoUpdate.b,
                        1,
                        player.z,
                        false,
                        positionDiscontinuity,
                        player.x,
                        positionDiscontinuityReason,
                        -1,
                    )
                }
            }

            else -> {
                val vkCaptchaActivity = first as VKCaptchaActivity
                val bitmap = second as Bitmap
                val imageView = vkCaptchaActivity.b

                imageView.setImageBitmap(bitmap)
                val progressBar = vkCaptchaActivity.c

                progressBar.visibility = View.GONE
            }
        }
    }
}
