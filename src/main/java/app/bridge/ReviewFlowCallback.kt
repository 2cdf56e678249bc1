/*
 * Handles the second step of an in-app review. When the request for review info completes, a
 * successful result launches the review flow from the fragment's activity, and the fragment's view
 * model is told once that flow completes. A failed request is only logged, along with its
 * exception.
 */
package app.bridge

import app.dispatch2.EventDispatcher
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import games.my.cloud.feature_library.LibraryFragment
import games.my.cloud.feature_library.notifyReviewShown
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import timber.log.Timber

class ReviewFlowCallback(
    @JvmField val manager: Any,
    @JvmField val fragment: Any,
   ) : EventDispatcher.Event, OnCompleteListener<ReviewInfo> {

    override fun onComplete(task: Task<ReviewInfo>) {
        val reviewManager = manager as ReviewManager
        val libraryFragment = fragment as LibraryFragment
        Timber.d("InAppReview request has finished")

        if (task.isSuccessful()) {
            // We got the ReviewInfo object
            val reviewInfo = task.getResult() as ReviewInfo
            // requireActivity throws IllegalStateException if the fragment is no longer attached
            // when the request completes.
            val flow = reviewManager.launchReviewFlow(libraryFragment.requireActivity(), reviewInfo)
            val listener = OnCompleteListener<Void> {
                Timber.d("InAppReview flow has finished")
                // The listener does not check the flow's outcome, so the view model is notified
                // whenever the flow task completes.
                libraryFragment.viewModel.notifyReviewShown()
            }
            // The listener also runs for a flow that finished before it was added.
            flow.addOnCompleteListener(listener)
        } else {
            // Failure is only logged: no flow is launched and the view model is not notified.
            Timber.e("InAppReview request failed")
            val exception = task.exception
            Timber.e(exception)
        }
    }

    override fun dispatch(listener: Any?) {
        // Only the listener's type is checked here.
        listener as EventListener
    }
}
