/*
 * Wraps one untyped target and implements several callback interfaces, each casting the target to
 * its own type. One records dropped events read from a cursor, and one scores a codec against a
 * format. Another sends player state to a listener, and the last passes menu toggles to a new
 * ConfiguratorToggleCallback.
 */
package app.callbacks

import android.database.Cursor
import android.widget.ImageView
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.d1_2
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil
import app.dispatch2.ScheduleCallback
import games.my.cloud.feature_player.ConfiguratorToggleCallback
import net.dranevik.android.OverlayMenu

class OverlayCallback(private val target: Any) :
    EventStore.Function,
    ScheduleCallback.ItemConsumer,
    MediaCodecUtil.e_2,
    OverlayMenu.ToggleCallback {

    override fun apply(obj: Any?): Any? {
        val store = target as EventStore
        val cursor = obj as Cursor
        // Each row carries a count in column 0 and a log source in column 1, and every row is
        // recorded as MESSAGE_TOO_OLD. An empty cursor records nothing.
        while (cursor.moveToNext()) {
            val count = cursor.getInt(0)
            val logSource = cursor.getString(1)
            store.recordDroppedEvents(count, LogEventDropped.Reason.MESSAGE_TOO_OLD, logSource)
        }
        return null
    }

    override fun b(obj: Any?): Int {
        val format = target as Format
        val codecInfo = obj as MediaCodecInfo
        // Stays -1 when the support query throws DecoderQueryException. Otherwise it becomes 1 for
        // a supported format or 0 for an unsupported one.
        var score = -1
        try {
            score = if (codecInfo.isFormatSupported(format)) 1 else 0
        } catch (e: MediaCodecUtil.DecoderQueryException) {
        }
        return score
    }

    override fun invoke(listener: Any?) {
        // Sends fields l and e of the target to onPlayerStateChanged.
        val playbackInfo = target as d1_2
        (listener as Player.EventListener).onPlayerStateChanged(playbackInfo.l, playbackInfo.e)
    }

    /**
     * Builds a new ConfiguratorToggleCallback on target for every toggle.
     */
    override fun onToggle(enabled: Boolean) = ConfiguratorToggleCallback(target).onToggle(enabled)
}
