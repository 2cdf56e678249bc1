/*
 * Lifecycle observer that throws a NullPointerException when its owner reaches ON_RESUME and
 * ignores every other event.
 */
package games.my.cloud.base.extentions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

internal class ObserveDialogResultInDialogResumeObserver : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            throw NullPointerException()
        }
    }
}
