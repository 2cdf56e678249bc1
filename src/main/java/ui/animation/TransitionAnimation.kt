package ui.animation

import androidx.compose.animation.core.Transition
import androidx.compose.animation.tooling.ComposeAnimation
import androidx.compose.animation.tooling.ComposeAnimationType

/**
 * Tooling animation that tracks a [Transition] together with its known [states].
 */
class TransitionAnimation(transition: Transition<Any>, override val states: Set<Any>) :
    ComposeAnimation {
    /**
     * Unlike VisibilityAnimation, the states come from the caller rather than being fixed.
     */
    override val type = ComposeAnimationType.TRANSITION_ANIMATION

    override val animationObject: Any = transition
}
