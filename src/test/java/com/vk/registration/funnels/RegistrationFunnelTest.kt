/*
 * Each test routes Stat to a fresh DefaultStatSink and resets the funnel tracker. After the test,
 * Stat.settings goes back to what it was before. The first test shows that a gated screen event is
 * dropped without a session. startProceedAs opens a session and sends its START_PROCEED_AS event
 * with ACCOUNTS_CNT, and later events share that session id. The second test covers the captcha
 * result field and the error code carried by a loading failure.
 */
package com.vk.registration.funnels

import android.os.Looper
import com.vk.stat.Stat
import com.vk.stat.sak.scheme.SchemeStatSak.EventScreen
import com.vk.stat.sak.scheme.SchemeStatSak.RegistrationFieldItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stat.DefaultStatSink

@RunWith(RobolectricTestRunner::class)
class RegistrationFunnelTest {
    private val sink = DefaultStatSink()
    // The settings the program's start made (the kit starts once a process) stay for the tests after this one.
    private val before = Stat.settings

    /**
     * A getter, so each read filters the sink's current events and sees those sent since the last
     * read.
     */
    private val events get() = sink.events.filterIsInstance<RegistrationFunnelsTracker.FunnelEvent>()

    @Before
    fun setUp() {
        Stat.settings = Stat.Settings(sink)
        RegistrationFunnelsTracker.reset()
    }

    @After
    fun tearDown() {
        Stat.settings = before
    }

    @Test
    fun proceedAsOpensSessionAndLaterScreenEventsAreSent() {
        // Without a session, gated events are dropped.
        RegistrationFunnel.trackLkPassword()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(events.isEmpty())

        RegistrationFunnel.startProceedAs(3)
        shadowOf(Looper.getMainLooper()).idle()
        // single() requires that the proceed-as start sent exactly one funnel event and that the
        // earlier dropped event left nothing behind.
        val start = events.single()
        assertEquals(EventScreen.START_PROCEED_AS, start.screen)
        assertEquals(RegistrationFieldItem.Name.ACCOUNTS_CNT, start.fields!!.single().name)
        // The account count of 3 is sent as the text "3".
        assertEquals("3", start.fields!!.single().value)
        assertNotNull(RegistrationFunnelsTracker.session.current())

        RegistrationFunnel.trackLkPassword()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(EventScreen.LK_PASSWORD, events.last().screen)
        assertEquals(start.sessionId, events.last().sessionId)
    }

    @Test
    fun captchaResultIsSentAsFieldAndFailureCarriesErrorCode() {
        // Unlike the earlier dropped event, the captcha result is recorded here without any
        // session being opened.
        RegistrationFunnel.trackCaptchaResult(true)
        shadowOf(Looper.getMainLooper()).idle()
        val captcha = events.single()
        assertEquals(EventScreen.CAPTCHA, captcha.screen)
        // A true result is sent as the field value "1".
        assertEquals("1", captcha.fields!!.single().value)

        RegistrationFunnelsTracker.errorCode = 14
        // The main looper is not idled here, so the failure event is expected to reach the sink at
        // once, carrying the error code 14 set just before.
        RegistrationFunnel.trackScreenLoadingFailed()
        val failure = events.last()
        assertEquals(RegistrationFunnelsTracker.Kind.FAILURE, failure.kind)
        assertEquals("14", failure.item!!.error)
    }
}
