package games.my.cloud.base

/**
 * Marker interface that bounds BaseViewModel's event type.
 */
interface UiEvent

typealias BaseEvent = UiEvent

/** The events of screens whose Hilt base hands them on as a ScreenEvent (onScreenEvent). */
interface ScreenEvent : UiEvent
