package app.bridge

import app.dispatch2.EventDispatcher
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import games.my.cloud.feature_library.LibraryFragment
import tasks.CompleteListenerEntry
import tasks.OnTaskCompleteListener
import tasks.PendingTask
import tasks.TaskExecutors
import timber.log.Timber

class ReviewFlowCallback(
    @JvmField val manager: Any,
    @JvmField val fragment: Any,
   ) : EventDispatcher.Event, OnTaskCompleteListener {

    /**
     * Both fields are cast on each call, so a wrong type throws ClassCastException here.
     */
    override fun onComplete(task: PendingTask) {
        val reviewManager = manager as ReviewManager
        val libraryFragment = fragment as LibraryFragment
        Timber.d("InAppReview request has finished")

        if (task.isSuccessful()) {
            // We got the ReviewInfo object
            val reviewInfo = task.getResult() as ReviewInfo
            // requireActivity throws if the fragment is no longer attached when the request
            // finishes.
            val flow = reviewManager.launchReviewFlow(libraryFragment.requireActivity(), reviewInfo)
            val listener = com.vk.superapp.browser.ui.m_2(libraryFragment)
            // The listener is queued first and then notified if the flow has already completed, so
            // it also runs for a flow that finished before it was added.
            flow.listenerQueue.add(CompleteListenerEntry(TaskExecutors.MAIN_THREAD, listener))
            flow.notifyListenersIfComplete()
        } else {
            Timber.b("InAppReview request failed")
            // The exception is read under the task's own lock.
            val exception = synchronized(task.lock) { task.exception }
            Timber.c(exception)
        }
    }

    override fun dispatch(listener: Any?) {
        // Only the listener's type is checked here.
        listener as EventListener
    }
}
