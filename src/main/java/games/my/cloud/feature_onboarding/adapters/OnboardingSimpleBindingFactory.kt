/*
 * Inflates the simple row layout into an ImageTextBinding made of the root, image and title. Both
 * views are required. If one is missing, the build throws a NullPointerException with its resource
 * name.
 */
package games.my.cloud.feature_onboarding.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import bindings.ImageTextBinding
import core.provider2.Function1

object OnboardingSimpleBindingFactory : Function1<ViewGroup, ImageTextBinding> {

    override fun invoke(parent: ViewGroup): ImageTextBinding {
        return games.my.cloud.tv.R.layout.item_onboarding_simple.asBinding(parent)
    }

    private fun @receiver:LayoutRes Int.asBinding(parent: ViewGroup): ImageTextBinding {
        // The view is inflated with the parent for layout params but not attached, which leaves
        // attachment to the caller.
        val view = LayoutInflater.from(parent.context).inflate(this, parent, false)
        val image = ViewBindings.findChildViewById<ImageView>(view, games.my.cloud.tv.R.id.image)
            ?: missingView(view, games.my.cloud.tv.R.id.image)
        val title = ViewBindings.findChildViewById<AppCompatTextView>(view, games.my.cloud.tv.R.id.title)
            ?: missingView(view, games.my.cloud.tv.R.id.title)
        // The guideline is optional and not checked
        val topGuide = ViewBindings.findChildViewById<Guideline>(view, games.my.cloud.tv.R.id.topGuide)
        // Arguments go in the order root, image, title. If the root is not a ConstraintLayout, the
        // cast throws.
        return ImageTextBinding(view as ConstraintLayout, image, title)
    }

    private fun missingView(view: View, id: Int): Nothing =
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
}
