/*
 * Turns the repository's paged game sessions into display rows showing an ID, name, start time and
 * duration, and caches that stream in the view model's scope. Failures passed to errorHandler
 * become SessionsState.Error events, and loading exposes a read-only view of a flag that starts
 * false.
 */
package games.my.cloud.feature_settings.sessions

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import games.my.cloud.base.BaseViewModel
import games.my.cloud.feature_settings.adelegates.SessionsHistoryItem
import games.my.cloud.feature_settings.parseDateFormat
import games.my.cloud.feature_settings.viewDateTimeFormat
import games.my.cloud.repositories.game_sessions.GameSessionsRepositoryImpl
import games.my.cloud.tv.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlin.math.ceil
import adapters.AdapterItem

class SettingsSessionsViewModel internal constructor(
    private val repository: GameSessionsRepositoryImpl,
    val resources: Resources
) : BaseViewModel<SessionsState>() {

    /**
     * Each failure routed here is posted as an Error event on events.
     */
    override val errorHandler = { e: Throwable ->
        events.setEvent(SessionsState.Error(e))
    }

    val mutableLoading = MutableLiveData(false)
    val loading: LiveData<Boolean> = mutableLoading

    /**
     * Pages are requested ten at a time. cachedIn keeps the mapped pages in viewModelScope, so a
     * collector that resubscribes reuses them.
     */
    suspend fun getSessionsPagedData(): Flow<PagingData<AdapterItem>> {
        return repository.getGameSessionsPaged(10).map {
            it.map<_, AdapterItem> {
                // A missing or unparsable timestamp is caught and becomes null, so the row shows
                // "--".
                val start = try {
                    parseDateFormat.value.parse(it.startTime ?: "")
                } catch (e: Throwable) {
                    null
                }
                val finish = try {
                    parseDateFormat.value.parse(it.finishTime ?: "")
                } catch (e: Throwable) {
                    null
                }

                // Duration needs both times. For example, a finish 90 seconds after the start
                // gives 90000 ms / 1000 / 60 = 1.5, which ceil turns into 2.
                val dateStr = start?.let { viewDateTimeFormat.value.format(it) } ?: "--"
                // Session duration in whole minutes, rounded up
                val timeStr = start?.let { finish?.let { ceil((finish.time - start.time) / 1000.0f / 60.0f).toInt() } }
                    ?.let { resources.getString(R.string.settings_sessions_minutes_format, it) } ?: "--"
                // The ID is formatted through a string resource before it is shown.
                SessionsHistoryItem(
                    id = resources.getString(R.string.settings_sessions_id_format, it.id),
                    name = it.name,
                    startTime = dateStr,
                    duration = timeStr
                )
            }
        }.cachedIn(this.viewModelScope)
    }
}
