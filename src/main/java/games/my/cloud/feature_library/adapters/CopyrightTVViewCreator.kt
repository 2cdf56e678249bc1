package games.my.cloud.feature_library.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import games.my.cloud.tv.R
import kotlin.jvm.internal.Lambda
import ui.bindings.SimpleBinding

class CopyrightTVViewCreator : Lambda<SimpleBinding>(1), (ViewGroup) -> SimpleBinding {
  companion object {
    val instance = CopyrightTVViewCreator()
  }

  override fun invoke(parent: ViewGroup): SimpleBinding {
    // The layout root must be a ConstraintLayout, or the cast below throws ClassCastException.
    val view = LayoutInflater.from(parent.context).inflate(R.layout.item_copyright_tv, parent, false)

    // id of the first required view that is missing
    var missingId = R.id.copyright
    // Both text views must exist even though the binding keeps only the root.
    if (view.findViewById<AppCompatTextView>(R.id.copyright) != null) {
      missingId = R.id.supportEmail
      if (view.findViewById<AppCompatTextView>(R.id.supportEmail) != null) {
        // establish binding
        return SimpleBinding(view as ConstraintLayout)
      }
    }
    val resourceName = view.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: " + resourceName)
  }
}
