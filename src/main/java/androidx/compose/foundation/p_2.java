package androidx.compose.foundation;

import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.runtime.z0_2;

import bridge.Receiver;

import dispatch.Dispatcher;

/**
 * Calls a composable lambda's R with an updater, a composer and the changed value. It then passes
 * first and second, in that order, to the composer's p. It also serves as a schedule callback that
 * casts its argument to Receiver.
 */
public final class p_2 implements Dispatcher.ScheduleCallback {
    /**
     * Both constructor arguments are dropped.
     */
    public p_2(Receiver.EventData eventData, int value) {}

    public static void a(int changed, ComposableLambdaImpl composableLambdaImpl, z0_2 updater, ComposerImpl composerImpl, int first, int second) {
        composableLambdaImpl.R(updater, composerImpl, changed);
        composerImpl.p(first);
        composerImpl.p(second);
    }

    /**
     * A value that is not a Receiver throws ClassCastException, and null throws
     * NullPointerException.
     */
    @Override
    public void checkType(Object obj) {
        ((Receiver) obj).getClass();
    }
}
