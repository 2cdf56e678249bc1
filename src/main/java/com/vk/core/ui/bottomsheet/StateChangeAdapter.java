/*
 * Forwards each sheet state change to a one-argument function, boxing the int state into an
 * Integer for the call.
 */
package com.vk.core.ui.bottomsheet;

import core.provider2.Function1;
import lang.Unit;
import listeners.StateChangeListener;

public final class StateChangeAdapter implements StateChangeListener {

    public final Function1<Integer, Unit> stateCallback;

    @SuppressWarnings("unchecked")
    public StateChangeAdapter(Function1<? super Integer, Unit> stateCallback) {
        // Casting away the wildcard lets invoke pass an Integer; a function that accepts any
        // supertype of Integer also accepts it.
        this.stateCallback = (Function1<Integer, Unit>) stateCallback;
    }

    @Override
    public final void onStateChanged(final int newState) {
        stateCallback.invoke(newState);
    }
}
