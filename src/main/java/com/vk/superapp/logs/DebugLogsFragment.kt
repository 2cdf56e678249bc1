package com.vk.superapp.logs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.vk.log.L
import games.my.cloud.tv.R

/**
 * The SDK's debug logs screen: "Send logs" packs the log files into an archive, which the logger
 * then offers to share (SuperappLogger's archive callback). Without file logging there is nothing
 * to send and the button is off.
 */
class DebugLogsFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val status = TextView(context).apply {
            id = R.id.vk_debug_logs_status
            setText(if (L.initialized) R.string.vk_debug_logs_on else R.string.vk_debug_logs_off)
        }
        val send = Button(context).apply {
            id = R.id.vk_debug_logs_send
            setText(R.string.vk_debug_logs_send)
            isEnabled = L.initialized
            setOnClickListener { L.archiver.archive() }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(status)
            addView(send)
        }
    }
}
