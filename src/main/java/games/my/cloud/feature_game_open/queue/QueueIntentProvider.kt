/*
 * A marker interface with no members; the worker casts it to ContextHolder.
 */
package games.my.cloud.feature_game_open.queue

interface QueueIntentProvider
