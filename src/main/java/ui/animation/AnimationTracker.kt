/*
 * Registers Compose transitions and AnimatedVisibility parents with animation tooling, each at
 * most once, and keeps the resulting tooling animations in sets. Each track method first claims
 * its transition in a map under a lock, so a duplicate call, even a concurrent one, returns early.
 * It then subscribes outside the lock and records the animation under the lock again.
 */
package ui.animation

import androidx.compose.animation.core.Transition
import tooling.subscribeAnimatedVisibility
import tooling.subscribeTransition

internal class AnimationTracker(private val onEmpty: () -> Unit) {

    private val visibilityLabels = hashMapOf<Transition<Boolean>, AnimationLabel>()
    private val visibilityStates = hashMapOf<Transition<Any>, TransitionState>()

    private val transitionLock = Any()
    private val visibilityLock = Any()

    private val transitionAnimations = hashSetOf<TransitionAnimation>()
    private val visibilityAnimations = hashSetOf<VisibilityAnimation>()

    private data class TransitionState(val current: Any, val target: Any)

    fun trackTransition(transition: Transition<Any>) {
        // Avoid tracking the same transition twice.
        synchronized(visibilityLock) {
            if (!visibilityStates.containsKey(transition)) {
                // Storing the current and target snapshot here marks the transition as claimed
                // before the subscription runs.
                visibilityStates[transition] = TransitionState(transition.currentState, transition.targetState)
            }
            else return;
        }
        val animation = transition.subscribeTransition()
        synchronized(visibilityLock) { transitionAnimations.add(animation) }
    }

    fun trackVisibility(parent: Transition<Boolean>, createAnimation: () -> Unit) {
        synchronized(transitionLock) {
            if (parent in visibilityLabels) {
                return
            }
            // A currently visible transition starts with the exit label
            val defaultLabel = if (parent.currentState) "Exit" else "Enter"
            visibilityLabels[parent] = AnimationLabel.of(defaultLabel)
        }
        val animation = parent.subscribeAnimatedVisibility()
        // The entry was stored above and nothing here removes it, so the non-null assertion holds.
        val startLabel = synchronized(transitionLock) { visibilityLabels[parent]!! }
        // Seek from the start label's state to the opposite one
        val (initialState, targetState) = if (startLabel.label == "Enter") Pair(false, true) else Pair(true, false)
        parent.g(initialState, targetState)
        createAnimation()
        synchronized(transitionLock) { visibilityAnimations.add(animation) }
    }
}
