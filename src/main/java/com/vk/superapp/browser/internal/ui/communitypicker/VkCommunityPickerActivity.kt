package com.vk.superapp.browser.internal.ui.communitypicker

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import com.vk.superapp.api.dto.group.WebGroup

/**
 * Picks one of the communities the user runs for a mini app (extra "groups"); a tap on one returns it as "group".
 */
class VkCommunityPickerActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        val groups: List<WebGroup> = intent.getParcelableArrayListExtra<WebGroup>("groups").orEmpty()
        setContentView(ListView(this).apply {
            adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, groups.map { it.name })
            setOnItemClickListener { _, _, position, _ ->
                setResult(Activity.RESULT_OK, Intent().putExtra("group", groups[position]))
                finish()
            }
        })
    }
}
