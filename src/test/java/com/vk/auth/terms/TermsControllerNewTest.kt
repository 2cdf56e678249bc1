/*
 * Checks that TermsControllerNew fills a TextView with the terms sentence for the button label
 * "Continue". Its two clickable spans, ordered by where they start in the text, must call
 * showTerms and then hideTerms.
 */
package com.vk.auth.terms

import android.os.Looper
import android.text.Spanned
import android.widget.TextView
import games.my.cloud.FreshClickThrottle
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The terms line of the sign-up screens: its two links open the terms and the privacy policy. */
@RunWith(RobolectricTestRunner::class)
class TermsControllerNewTest {

    @get:Rule
    val clickThrottle = FreshClickThrottle()

    @Test
    fun theTermsAndThePrivacyLinksReachTheirActions() {
        val textView = TextView(RuntimeEnvironment.getApplication())
        val calls = mutableListOf<String>()
        TermsControllerNew(object : TermsActions {
            override fun showTerms() {
                calls += "terms"
            }

            // The privacy link reaches hideTerms, recorded here as "privacy".
            override fun hideTerms() {
                calls += "privacy"
            }
        }, textView, "Continue")

        val text = textView.text as Spanned
        assertEquals("By tapping \"Continue\" you accept the terms and the privacy policy", text.toString())
        // Sorting by start offset fixes the order: links[0] spans the word "terms" and links[1] is
        // the later link.
        val links = text.getSpans(0, text.length, TermsLinkifier.ClickableLinkSpan::class.java)
            .sortedBy { text.getSpanStart(it) }
        assertEquals("terms", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString())
        links[0].onClick(textView)
        // One second of main-looper time passes between the clicks, with the FreshClickThrottle
        // rule in force, so the second click doesn't come at the same instant as the first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        links[1].onClick(textView)

        assertEquals(listOf("terms", "privacy"), calls)
    }
}
