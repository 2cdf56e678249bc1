/*
 * Click handler that hides RootActivity's error container, then runs the optional retry callback;
 * a null callback only hides it.
 */
package games.my.cloud.featureroot

import android.view.View
import games.my.cloud.base.extentions.hide

internal class ErrorRetryClickListener(
    private val activity: RootActivity,
    private val onRetry: (() -> Unit)?
) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.binding.errorContainer.hide()
        onRetry?.invoke()
    }
}
