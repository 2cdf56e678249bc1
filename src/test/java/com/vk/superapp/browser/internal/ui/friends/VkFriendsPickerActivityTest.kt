/*
 * Checks VkFriendsPickerActivity in multi-select mode. The test signs a user in on the shared stub
 * server and befriends two accounts. It then starts the activity with isMulti, appId and
 * request_key extras and polls until the list shows both friends. Finally it checks the second
 * row, presses done and reads the ids and key the activity returns.
 */
package com.vk.superapp.browser.internal.ui.friends

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.ListView
import com.vk.api.sdk.c_2
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.core.startSdk
import games.my.cloud.tv.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.server.StubServer

/** The router's friends picker lists the app's invite list from the server and returns the picked ids. */
@RunWith(RobolectricTestRunner::class)
class VkFriendsPickerActivityTest {

    @Test
    fun picksFriendsFromTheAppsInviteList() {
        val server = StubServer.shared()
        val account = server.api.addAccount("picker-user", "pw", "Ann", "Lee")
        // Starts the SDK and installs a session for the new account's token in the manager that
        // startSdk returns.
        startSdk().d().h(listOf(c_2(0, System.currentTimeMillis(), UserId(account.id), server.api.issueToken(account), null)))
        // Creates two more accounts, and the destructuring names them in list order: Bob first,
        // then Eve.
        val (bob, eve) = listOf("Bob" to "Ray", "Eve" to "Sun").map { server.api.addAccount("picker-" + it.first, "pw", it.first, it.second) }
        server.api.more.befriend(account, bob)
        server.api.more.befriend(account, eve)

        // The request_key given here is expected back unchanged in the result intent.
        val intent = Intent(RuntimeEnvironment.getApplication(), VkFriendsPickerActivity::class.java)
            .putExtra("isMulti", true).putExtra("appId", 51L).putExtra("request_key", "key-1")
        val activity = Robolectric.buildActivity(VkFriendsPickerActivity::class.java, intent).setup().get()
        val list = activity.findViewById<ListView>(R.id.vk_friends_picker_list)
        val until = System.currentTimeMillis() + 10_000
        // Polls for up to 10 seconds until the list holds at least two items. A missing adapter
        // counts as zero, so the loop also waits for the adapter to be set.
        while ((list.adapter?.count ?: 0) < 2 && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        // Bob is listed first, which makes position 1 Eve's row.
        assertEquals("Bob Ray", list.adapter.getItem(0).toString())
        list.setItemChecked(1, true)
        activity.findViewById<android.view.View>(R.id.vk_friends_picker_done).performClick()

        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        // Only Eve's row was checked, so the result holds her id and nothing else.
        assertArrayEquals(longArrayOf(eve.id), result.resultIntent.getLongArrayExtra("result_ids"))
        assertEquals("key-1", result.resultIntent.getStringExtra("request_key"))
    }

}
