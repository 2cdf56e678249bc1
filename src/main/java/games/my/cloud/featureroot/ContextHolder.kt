/*
 * Builds a PendingIntent that starts RootActivity with an openGame deep link for one game id,
 * using the held Context for the package name and the class lookup.
 */
package games.my.cloud.featureroot

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import games.my.cloud.feature_game_open.queue.QueueIntentProvider

internal class ContextHolder(val context: Context) : QueueIntentProvider {

    /**
     * Opens the root activity on the game's card: the "openGame" link RootActivity.onNewIntent reads.
     */
    fun pendingIntentForDestination(gameId: Int): PendingIntent {
        val intent = Intent().setClassName(context, "games.my.cloud.featureroot.RootActivity")
            .setData(Uri.parse("${context.packageName}://openGame?gameId=$gameId"))
            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        // The game id is also the request code, so each game gets its own PendingIntent. For id 42
        // the link is <package>://openGame?gameId=42, and a second call for 42 updates that same
        // one.
        return PendingIntent.getActivity(context, gameId, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }
}
