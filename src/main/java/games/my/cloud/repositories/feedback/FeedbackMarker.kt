package games.my.cloud.repositories.feedback

/**
 * Declares no members, so implementing it adds no methods to a type.
 */
interface FeedbackMarker
