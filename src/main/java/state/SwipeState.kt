package state

/** Where a swipe gesture stands. */
enum class SwipeState { IDLE, SWIPING, FINISH_SWIPING }
