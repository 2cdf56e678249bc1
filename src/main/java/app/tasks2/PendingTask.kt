/*
 * A Runnable whose id selects one of four jobs on two untyped payloads: updating a playback
 * controller from a PlaybackState, running a DeviceIdFetchTask, reporting a products error to a
 * billing session, or passing an MRGSError to a BiConsumer. Each branch casts first and second to
 * the types it expects, so mismatched payloads fail with ClassCastException.
 */
package app.tasks2

import android.content.Context
import com.google.android.exoplayer2.C
import com.vk.core.preference.Preference
import com.vk.superapp.core.utils.VKCLogger
import app.device.ids.DeviceIdFetchTask
import deviceid.DeviceIdSource
import games.my.mrgs.MRGSError
import games.my.mrgs.billing.MRGSBillingEntities
import games.my.mrgs.billing.k0_2
import games.my.mrgs.utils.optional.BiConsumer
import playback.PlaybackState

class PendingTask(val id: Int, val first: Any?, val second: Any?) : Runnable {
    override fun run() {
        when (id) {
            0 -> {
                val controller = first as PlaybackControllerTemplate
                val playbackState = second as PlaybackState
                controller.state = if (controller.headers == null) playbackState
                                   else PlaybackState.Position(C.TIME_UNSET)
                // position always takes the new state's position, even when state itself was
                // replaced by Position(C.TIME_UNSET).
                controller.position = playbackState.currentPosition
                // For example, lastPosition -1 with a C.TIME_UNSET position marks playback as
                // ended and gives progressStateBuffer 7; any other pair gives 1.
                val ended =
                    controller.lastPosition == -1L && playbackState.currentPosition == C.TIME_UNSET
                controller.endedOnLastTime = ended
                controller.progressStateBuffer = if (ended) 7 else 1
                (controller.playerListener as PlaybackSourceListener)
                    .onPlaybackProgressChanged(controller.position, playbackState.isProgressing, controller.endedOnLastTime)
                if (!controller.playbackRunning) {
                    controller.command()
                }
            }
            1 -> DeviceIdFetchTask(first as DeviceIdSource, second as Context).run()
            2 -> {
                val billing = first as k0_2
                val response = second as MRGSBillingEntities.MRGSBankProductsResponse
                val session = billing.e
                if (session.a()) {
                    session.d().onReceiveProductsError(response)
                }
            }
            else -> {
                // Any id other than 0, 1 or 2 lands here, and the generic cast is unchecked at
                // runtime.
                @Suppress("UNCHECKED_CAST")
                val consumer = first as BiConsumer<Any?, MRGSError>
                // The first argument is fixed at 0.
                consumer.accept(0, second as MRGSError)
            }
        }
    }
}
