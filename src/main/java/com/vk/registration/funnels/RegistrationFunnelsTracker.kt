package com.vk.registration.funnels

import com.vk.stat.Stat
import io.reactivex.rxjava3.core.Observable
import com.vk.stat.sak.scheme.SchemeStatSak.EventScreen
import com.vk.stat.sak.scheme.SchemeStatSak.RegistrationFieldItem
import com.vk.stat.sak.scheme.SchemeStatSak.TypeRegistrationItem
import com.vk.stat.sak.scheme.SchemeStatSak.TypeRegistrationItem.EventType
import stat.DefaultStatSink
import java.util.UUID

/**
 * The registration funnel: which screen the user is on, the session the steps belong to, and the
 * events sent to the stat sink with that context.
 */
object RegistrationFunnelsTracker {

    /** One funnel event as it goes to the stat sink. */
    data class FunnelEvent(
        val sessionId: String?,
        val screen: EventScreen?,
        val prevScreen: EventScreen?,
        val kind: Kind,
        val item: TypeRegistrationItem?,
        val fields: List<RegistrationFieldItem>?,
        val errorCode: Int?,
        val time: Long,
    )

    enum class Kind { EVENT, SCREEN, SCREEN_ACTION, FAILURE }

    /** The funnel session: started by the first event after a reset, ended by reset. */
    class Session internal constructor() {
        @Volatile
        private var id: String? = null

        fun current(): String? = id

        internal fun ensure(): String = id ?: UUID.randomUUID().toString().also { id = it }

        internal fun end() {
            id = null
        }
    }

    val session = Session()

    @Volatile
    var errorCode: Int? = null

    @Volatile
    var sid: String? = null

    @Volatile
    var validatePhoneSid: String? = null

    @Volatile
    var phoneValidation: String? = null

    @Volatile
    var silentToken: String? = null

    @Volatile
    var silentTokenUuid: String? = null

    @Volatile
    var currentScreen: EventScreen? = null
        private set

    @Volatile
    var previousScreen: EventScreen? = null
        private set

    private val fallbackSink by lazy { DefaultStatSink() }

    private val sink get() = Stat.settings?.statSink ?: fallbackSink

    /**
     * A back move does not push the screen it leaves as the previous one.
     */
    fun updateScreen(screen: EventScreen?, isBack: Boolean) {
        if (!isBack) previousScreen = currentScreen
        currentScreen = screen
    }

    @JvmOverloads
    fun trackEvent(type: EventType, fields: List<RegistrationFieldItem>? = null) {
        send(Kind.EVENT, currentScreen, previousScreen, TypeRegistrationItem(type, fields), fields)
    }

    @JvmOverloads
    fun track(type: EventType, fields: List<RegistrationFieldItem>? = null) = trackEvent(type, fields)

    /** A screen's continue button: the funnel proceeds from the current screen (with [fields], when given). */
    fun trackContinueClick(fields: List<RegistrationFieldItem>?, screen: EventScreen?, error: String?) =
        trackEvent(EventType.SCREEN_PROCEED, fields)

    @JvmOverloads
    fun sendEvent(type: EventType, fields: List<RegistrationFieldItem>? = null) = trackEvent(type, fields)

    /** The forms with the default-arguments mask some callers pass last (the mask is not read). */
    @JvmStatic
    fun trackEvent(type: EventType, fields: List<RegistrationFieldItem>?, mask: Int) = trackEvent(type, fields)

    fun track(type: EventType, fields: List<RegistrationFieldItem>?, mask: Int) = trackEvent(type, fields)

    /** Passes the step's events on, recording the code of a failed API call for the next failure event. */
    fun <T : Any> track(step: Observable<T>): Observable<T> = step.doOnError { ApiErrorRecorder(it) }

    /** A failure carries the last recorded API error code, which it then clears. */
    fun trackFailure(type: EventType, screen: EventScreen?, fields: List<RegistrationFieldItem>?) {
        send(Kind.FAILURE, screen ?: currentScreen, previousScreen, TypeRegistrationItem(type, fields, errorCode?.toString()), fields)
        errorCode = null
    }

    fun trackScreenAction(screen: EventScreen, fields: List<RegistrationFieldItem>?) {
        send(Kind.SCREEN_ACTION, screen, previousScreen, null, fields)
    }

    fun trackScreenEvent(screen: EventScreen, prevScreen: EventScreen?, fields: List<RegistrationFieldItem>?) {
        send(Kind.SCREEN, screen, prevScreen ?: previousScreen, null, fields)
    }

    /** Ends the session and forgets the screens and ids of the last funnel. */
    fun reset() {
        session.end()
        currentScreen = null
        previousScreen = null
        errorCode = null
        sid = null
        validatePhoneSid = null
        phoneValidation = null
        silentToken = null
        silentTokenUuid = null
    }

    private fun send(
        kind: Kind, screen: EventScreen?, prev: EventScreen?, item: TypeRegistrationItem?,
        fields: List<RegistrationFieldItem>?
    ) {
        val sink = sink
        sink.send(FunnelEvent(session.ensure(), screen, prev, kind, item, fields, errorCode, sink.currentTime()))
    }
}
