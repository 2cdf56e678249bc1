package games.my.cloud.base

/**
 * Marker interface that bounds BaseViewModel's event type.
 */
interface UiEvent

typealias BaseEvent = UiEvent
