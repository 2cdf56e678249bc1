/*
 * Builds a list and a Done button in code, loads the app's friend list, and returns the checked
 * friends' ids. The friends field and the adapter are filled together, so list positions index
 * friends. finishWithPicked maps the checked positions back to ids and echoes "request_key" in the
 * result.
 */
package com.vk.superapp.browser.internal.ui.friends

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import api.apps.GetFriendsListRequest
import com.vk.superapp.api.dto.user.WebUserShortInfo
import games.my.cloud.tv.R
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Picks friends of the user for a mini app (extras: "isMulti" one or several, "title", "appId",
 * "request_key"): the app's invite list from the API; "Done" returns the picked ids as
 * "result_ids" (with the "request_key" it was given).
 */
class VkFriendsPickerActivity : AppCompatActivity() {

    /**
     * Kept so onDestroy can dispose the load if the screen closes first.
     */
    private var request: Disposable? = null
    /**
     * Same order as the adapter rows; empty until the load ends, so an early Done returns no ids.
     */
    private var friends: List<WebUserShortInfo> = emptyList()
    private lateinit var list: ListView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.getStringExtra("title")?.let { title = it }
        list = ListView(this).apply {
            id = R.id.vk_friends_picker_list
            // Single choice unless "isMulti" is true.
            choiceMode = if (intent.getBooleanExtra("isMulti", false)) ListView.CHOICE_MODE_MULTIPLE else ListView.CHOICE_MODE_SINGLE
        }
        val done = Button(this).apply {
            id = R.id.vk_friends_picker_done
            setText(R.string.vk_friends_picker_done)
            setOnClickListener { finishWithPicked() }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            // Height 0 with weight 1 lets the list take the space left above the wrap-content
            // button.
            addView(list, LinearLayout.LayoutParams(-1, 0, 1f))
            addView(done, LinearLayout.LayoutParams(-1, -2))
        })
        @Suppress("UNCHECKED_CAST")
        request = GetFriendsListRequest(0, 1000, null, intent.getLongExtra("appId", 0L)).toObservable(null)
            .subscribe({ showFriends(it as List<WebUserShortInfo>) }, { showFriends(emptyList()) })
    }

    private fun showFriends(items: List<WebUserShortInfo>) {
        friends = items
        // The multiple-choice row layout is used in both modes; the ListView's choice mode decides
        // how many can be checked.
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_multiple_choice, items.map { it.fullName })
    }

    private fun finishWithPicked() {
        val checked = list.checkedItemPositions
        // Example: rows 0 and 2 checked return the ids of friends[0] and friends[2] in list order.
        val ids = friends.indices.filter { checked[it] }.map { friends[it].id.value }.toLongArray()
        setResult(
            Activity.RESULT_OK,
            Intent().putExtra("result_ids", ids).putExtra("request_key", intent.getStringExtra("request_key"))
        )
        finish()
    }

    override fun onDestroy() {
        // Disposing stops a pending load from touching a destroyed activity's list.
        request?.dispose()
        super.onDestroy()
    }
}
