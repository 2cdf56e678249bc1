/*
 * Wraps one untyped target and implements several callback interfaces. Each override casts that
 * target to its own type. One forwards a value to a player listener, one runs a slide animation on
 * a snackbar view, one clears dropped-event rows and stamps an upload time in a database, and one
 * refreshes a presenter. A method called on a target of another type throws ClassCastException.
 */
package app.callbacks

import ads.ContextAttachable
import android.animation.ObjectAnimator
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.view.View
import app.dispatch2.ScheduleCallback
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.d1_2
import com.my.target.j1_2
import com.my.target.u4_2

class ForwardingCallback(private val target: Any) : 
    EventStore.Function,
    ScheduleCallback.ItemConsumer,
    ContextAttachable,
    com.vk.core.util.n_2.a_2 {

    /**
     * Passes field j of the d1_2 target to the listener's onStaticMetadataChanged.
     */
    override fun invoke(listener: Any?) {
        (listener as Player.EventListener).onStaticMetadataChanged((target as d1_2).j)
    }

    override fun b() {
        val snackbar = target as com.vk.core.snackbar.c_2
        val view = snackbar.a
        // The offset is the view height plus snackbar.b, and flag c flips its sign. Example:
        // height 120 and b 16 give 136, or -136 when c is set.
        val offset = (view.height + snackbar.b).toFloat()
        val translation = if (snackbar.c) -offset else offset
        view.visibility = View.VISIBLE
        // Animates translationY from 0 to that offset over 200 ms, with the listeners from b_2(4)
        // and a_2(e) attached.
        val animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0.0f, translation)
        animator.addListener(snackbar.b_2(4))
        animator.addListener(snackbar.a_2(snackbar.e))
        animator.duration = 200L
        animator.interpolator = com.vk.core.snackbar.c_2.j
        // Stored in g before start, so the snackbar holds the running animator.
        snackbar.g = animator
        animator.start()
    }

    override fun apply(obj: Any?): Any? {
        val store = target as EventStore
        val database = obj as SQLiteDatabase
        // Deletes every row of log_event_dropped, then writes store.clock's time into
        // last_metrics_upload_ms. Both statements run on the passed database, with the time
        // concatenated into the SQL text.
        database.compileStatement("DELETE FROM log_event_dropped").execute()
        database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.getTime()).execute()
        return null
    }

    override fun attach(context: Context) {
        val presenter = target as u4_2
        // When h is null its d() is skipped, and k() still runs.
        presenter.h?.d()
        presenter.k()
        val view: View = presenter.c
        // The passed context is not used; the view's own context is forwarded.
        (presenter.b as j1_2.a_2).a(presenter.a, view.context)
    }
}
