/*
 * Describes an AnimatedVisibility transition for Compose tooling, exposing its Boolean parent
 * transition and the two labelled states Enter and Exit.
 */
package ui.animation

import androidx.compose.animation.core.Transition
import androidx.compose.animation.tooling.ComposeAnimation
import androidx.compose.animation.tooling.ComposeAnimationType

internal class VisibilityAnimation(parent: Transition<Boolean>) : ComposeAnimation {
    override val type = ComposeAnimationType.ANIMATED_VISIBILITY

    override val animationObject: Any = parent

    override val states: Set<AnimationLabel> = setOf(AnimationLabel.of("Enter"), AnimationLabel.of("Exit"))
}
