package transition

import android.view.ViewGroup
import androidx.transition.Transition
import androidx.transition.TransitionManager

/** Animates the layout changes a screen makes next inside [root] (null = the default transition). */
object TransitionHelper {
    fun animateChanges(root: ViewGroup, transition: Transition?) =
        TransitionManager.beginDelayedTransition(root, transition)
}
