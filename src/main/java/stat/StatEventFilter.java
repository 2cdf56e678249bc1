/*
 * Event filter that is always enabled and never strict. It lets through only SakEventAction events
 * whose action is a SchemeStatSak.TypeAction, and it logs a warning for every other event and
 * rejects it.
 */
package stat;

import android.util.Log;

import statevent.StatEvent;

import com.vk.stat.sak.scheme.SchemeStatSak;

import sakevents.SakEventAction;

import eventfilter.EventFilter;

public final class StatEventFilter implements EventFilter {

    /** {@inheritDoc} */
    @Override
    public boolean isEnabled() {
        return true;
    }

    /**
     * The class has no fields, so clearing does nothing.
     */
    @Override
    public void clear() {

    }

    /** {@inheritDoc} */
    @Override
    public boolean allows(final StatEvent event, final boolean isTest) {
        // пропускаются только события, действие которых имеет тип TypeAction
        if (event instanceof SakEventAction && ((SakEventAction) event).action instanceof SchemeStatSak.TypeAction) {
            return true;
        }
        // Also reached for a null event, since instanceof is false for null.
        Log.w("Stat", "Trying to send not allowed event " + event);
        return false;
    }

    /** {@inheritDoc} */
    @Override
    public boolean isStrict() {
        return false;
    }

}
