/*
 * A Runnable that picks one of five actions on subject by action code: prompting an unstarted
 * playback controller, stopping a CampaignService, rethrowing a Throwable, dismissing an overlay,
 * or queuing a CleanupTask.
 */
package app.tasks2

import ads.CleanupTask
import com.my.tracker.campaign.CampaignService
import com.vk.superapp.core.ui.c_2
import executor.BackgroundExecutor
import games.my.mrgs.billing.a0_2

class SafeRunnable(val subject: Any, val action: Int) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                val controller = subject as PlaybackControllerTemplate
                if (!controller.started) {
                    val callback = controller.periodCallback!!
                    callback.onPlaybackRequested(controller)
                }
            }
            1 -> (subject as CampaignService).stopSelf()
            // The Throwable propagates out of run on whichever thread executes it.
            2 -> throw subject as Throwable
            3 -> {
                val overlay = subject as c_2
                // Clearing d before dismissing makes a later run skip the dismiss.
                if (overlay.d) {
                    overlay.d = false
                    overlay.a.dismiss()
                }
            }
            else -> BackgroundExecutor.execute(CleanupTask(subject as a0_2, 1))
        }
    }
}
