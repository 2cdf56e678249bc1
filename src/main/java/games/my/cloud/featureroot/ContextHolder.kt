package games.my.cloud.featureroot

import android.content.Context
import games.my.cloud.feature_game_open.queue.QueueIntentProvider

/**
 * Holds the given Context for as long as this holder lives.
 */
internal class ContextHolder(private val context: Context) : QueueIntentProvider
