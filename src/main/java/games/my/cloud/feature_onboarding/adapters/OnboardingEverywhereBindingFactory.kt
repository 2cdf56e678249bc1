/*
 * Inflates the everywhere row layout and wraps it in a TextImageBinding. The views with IDs
 * description, image and title are required. If one is missing, the build stops with a
 * NullPointerException that names the missing resource.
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
import app.ui.binding3.TextImageBinding
import core.provider2.Function1

object OnboardingEverywhereBindingFactory : Function1<ViewGroup, TextImageBinding> {

    override fun invoke(parent: ViewGroup): TextImageBinding {
        return games.my.cloud.tv.R.layout.item_onboarding_everywhere.asBinding(parent)
    }

    private fun @receiver:LayoutRes Int.asBinding(parent: ViewGroup): TextImageBinding {
        val view = LayoutInflater.from(parent.context).inflate(this, parent, false)
        // The binding's subtitle is the view with ID description.
        val subtitle = ViewBindings.findChildViewById<AppCompatTextView>(view, games.my.cloud.tv.R.id.description)
            ?: missingView(view, games.my.cloud.tv.R.id.description)
        val image = ViewBindings.findChildViewById<ImageView>(view, games.my.cloud.tv.R.id.image)
            ?: missingView(view, games.my.cloud.tv.R.id.image)
        val title = ViewBindings.findChildViewById<AppCompatTextView>(view, games.my.cloud.tv.R.id.title)
            ?: missingView(view, games.my.cloud.tv.R.id.title)
        // The guideline is optional and not checked
        val topGuide = ViewBindings.findChildViewById<Guideline>(view, games.my.cloud.tv.R.id.topGuide)
        // Arguments go in the order root, title, image, subtitle. If the root is not a
        // ConstraintLayout, the cast throws.
        return TextImageBinding(view as ConstraintLayout, title, image, subtitle)
    }

    /**
     * Typed Nothing, so each elvis fallback above ends the build by throwing.
     */
    private fun missingView(view: View, id: Int): Nothing =
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
}
