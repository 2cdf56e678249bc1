package swipestate

import state.SwipeState

/**
 * A step of the swipe state machine: the states it may start from and the state it leads to.
 */
sealed class SwipeTransition(val from: Set<SwipeState>, val to: SwipeState)

/** A drag move: starts or continues the swipe. */
object All : SwipeTransition(setOf(SwipeState.IDLE, SwipeState.SWIPING), SwipeState.SWIPING)

/** Letting go far or fast enough: the view flies off. */
object Single : SwipeTransition(setOf(SwipeState.SWIPING), SwipeState.FINISH_SWIPING)

/** Letting go short of the threshold: the view settles back. */
object Nested : SwipeTransition(setOf(SwipeState.SWIPING), SwipeState.FINISH_SWIPING)
