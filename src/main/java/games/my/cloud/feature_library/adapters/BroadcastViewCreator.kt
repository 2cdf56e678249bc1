/*
 * Inflates the broadcast row layout without attaching it to the parent and wraps its views in a
 * ProgressButtonBinding. Close and message are required, checked in that order. The action button
 * and progress indicator may be null and are passed on as found. If a required view is absent, the
 * error names it by resource name.
 */
package games.my.cloud.feature_library.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.progressindicator.LinearProgressIndicator
import games.my.cloud.tv.R
import kotlin.jvm.internal.Lambda
import ui.bindings.ProgressButtonBinding

class BroadcastViewCreator : Lambda<ProgressButtonBinding>(1), (ViewGroup) -> ProgressButtonBinding {
  companion object {
    val instance = BroadcastViewCreator()
  }

  override fun invoke(parent: ViewGroup): ProgressButtonBinding {
    val view = LayoutInflater.from(parent.context).inflate(R.layout.item_broadcast, parent, false)

    val action = view.findViewById<AppCompatButton>(R.id.action)
    // id of the first required view that is missing
    var missingId = R.id.close
    val close = view.findViewById<View>(R.id.close)
    if (close != null) {
      missingId = games.my.cloud.tv.R.id.message
      val message = view.findViewById<AppCompatTextView>(games.my.cloud.tv.R.id.message)
      if (message != null) {
        val progressIndicator =
          view.findViewById<LinearProgressIndicator>(games.my.cloud.tv.R.id.progress_horizontal)

        // establish binding
        return ProgressButtonBinding(view, action, close, message, progressIndicator)
      }
    }
    // Reached only when a required view is missing; e.g. close found but message absent reports
    // message's resource name.
    val resourceName = view.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: " + resourceName)
  }
}
