/*
 * Checks that LinkActionListener picks its action from the tapped row's index. Index 1 copies the
 * link into the system clipboard and shows a "Copied" toast, without running the open callback.
 * Index 0 runs the open callback.
 */
package com.vk.core.view

import android.content.ClipboardManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LinkActionListenerTest {

    @Test
    fun theTappedRowPicksItsActionByIndex() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        var opened = 0
        // The rows are given as labels in tap order, followed by the open callback, a context and
        // the link.
        val listener = LinkActionListener(arrayListOf("open", "copy"), { opened++ }, context, "https://example.org/page")

        // The dialog argument is null here; the action depends only on the index.
        listener.onClick(null, 1)
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("https://example.org/page", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("Copied", ShadowToast.getTextOfLatestToast())
        assertEquals(0, opened)

        listener.onClick(null, 0)
        assertEquals(1, opened)
    }
}
