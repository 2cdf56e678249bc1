package com.vk.core.ui.floating_view.swipes.machine

import state.SwipeState
import swipestate.SwipeTransition

/**
 * The state of one swipe gesture; a transition's action runs only when the transition is allowed
 * from the current state.
 */
class SwipeStateMachine {
    var state: SwipeState = SwipeState.IDLE
        private set

    fun setState(state: SwipeState) {
        this.state = state
    }

    fun canTransition(transition: SwipeTransition): Boolean = state in transition.from

    fun perform(transition: SwipeTransition, action: () -> Unit) {
        if (!canTransition(transition)) return
        state = transition.to
        action()
    }

    fun doIfApplicable(state: SwipeState, action: () -> Unit) {
        if (this.state == state) action()
    }
}
