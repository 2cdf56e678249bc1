/*
 * Lifecycle observer that throws a NullPointerException when its owner reaches ON_DESTROY and
 * ignores every other event.
 */
package games.my.cloud.base.extentions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

internal class ObserveDialogResultDestroyObserver : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            throw NullPointerException()
        }
    }
}
