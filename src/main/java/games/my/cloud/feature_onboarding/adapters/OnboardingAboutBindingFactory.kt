/*
 * Inflates the about row layout and wraps it in a DividerBinding, without attaching it to the
 * parent. Each required child is looked up by ID. If one is absent, the build stops with a
 * NullPointerException that names the resource. Seven required views are checked, but only the
 * root and the two center views are passed to the binding.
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
import app.ui.binding3.DividerBinding
import core.provider2.Function1
import games.my.cloud.feature_onboarding.MovingDashView

object OnboardingAboutBindingFactory : Function1<ViewGroup, DividerBinding> {

    override fun invoke(parent: ViewGroup): DividerBinding {
        return games.my.cloud.tv.R.layout.item_onboarding_about.asBinding(parent)
    }

    private fun @receiver:LayoutRes Int.asBinding(parent: ViewGroup): DividerBinding {
        // Passing the parent with attachToRoot false lets the parent's layout params apply, while
        // leaving attachment to whoever receives the binding.
        val view = LayoutInflater.from(parent.context).inflate(this, parent, false)
        val centerLeft = ViewBindings.findChildViewById<View>(view, games.my.cloud.tv.R.id.centerLeft)
            ?: missingView(view, games.my.cloud.tv.R.id.centerLeft)
        val centerRight = ViewBindings.findChildViewById<View>(view, games.my.cloud.tv.R.id.centerRight)
            ?: missingView(view, games.my.cloud.tv.R.id.centerRight)
        val description = ViewBindings.findChildViewById<AppCompatTextView>(view, games.my.cloud.tv.R.id.description)
            ?: missingView(view, games.my.cloud.tv.R.id.description)
        val dots = ViewBindings.findChildViewById<MovingDashView>(view, games.my.cloud.tv.R.id.dots)
            ?: missingView(view, games.my.cloud.tv.R.id.dots)
        val imageLeft = ViewBindings.findChildViewById<ImageView>(view, games.my.cloud.tv.R.id.imageLeft)
            ?: missingView(view, games.my.cloud.tv.R.id.imageLeft)
        val imageRight = ViewBindings.findChildViewById<ImageView>(view, games.my.cloud.tv.R.id.imageRight)
            ?: missingView(view, games.my.cloud.tv.R.id.imageRight)
        val title = ViewBindings.findChildViewById<AppCompatTextView>(view, games.my.cloud.tv.R.id.title)
            ?: missingView(view, games.my.cloud.tv.R.id.title)
        // The guideline is optional and not checked
        val topGuide = ViewBindings.findChildViewById<Guideline>(view, games.my.cloud.tv.R.id.topGuide)
        // The cast throws a ClassCastException if the layout's root is not a ConstraintLayout.
        return DividerBinding(view as ConstraintLayout, centerLeft, centerRight)
    }

    /**
     * Returns Nothing, so each elvis fallback above makes the looked-up view non-null. The message
     * uses the ID's full resource name in the form package:id/entry.
     */
    private fun missingView(view: View, id: Int): Nothing =
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
}
