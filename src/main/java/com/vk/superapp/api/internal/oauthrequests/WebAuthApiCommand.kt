/*
 * Runs a web auth call for the given URL through the VK API manager and turns its JSON reply into
 * a WebAuthAnswer with WebAuthAnswerParser. The parser gets the URL's path, the auth sid, the
 * manager and a value ParcelableListWriter writes from manager.d().d.value.
 */
package com.vk.superapp.api.internal.oauthrequests

import android.net.Uri
import callbacks.ResultHandler
import com.vk.api.external.c_2
import com.vk.api.external.call.b_2
import com.vk.api.sdk.VKApiManager
import com.vk.superapp.api.core.SuperappApiCore
import commands.BaseCommand
import handlers.WebAuthCallHandler
import org.json.JSONObject
import app.ui.util.ParcelableListWriter
import app.auth.WebAuthAnswer

internal class WebAuthApiCommand(
    private val url: String,
    private val resultHandler: ResultHandler?,
    private val authSid: String?
) : BaseCommand<WebAuthAnswer>() {

    /**
     * The path is computed once, at construction. orEmpty makes sure the parser never receives
     * null when the URL has no path.
     */
    private val path = Uri.parse(url).path.orEmpty()

    override fun execute(manager: VKApiManager): WebAuthAnswer {
        // The value is read on each execute, so the parser sees what it holds at call time.
        val uids = ParcelableListWriter.write(manager.d().d.value)
        val sak = SuperappApiCore.config.appId
        // The response lambda captures this execute's manager and uids, so each run parses with
        // its own values.
        val call = b_2(
            url,
            0L,
            sak,
            { response: JSONObject -> WebAuthAnswerParser.parse(path, url, authSid, response, manager, uids) },
            emptyList()
        )
        // The call handler gets the same manager, call and authSid that the parser lambda uses.
        return c_2.a(manager, call, WebAuthCallHandler(manager, call, authSid), true)
    }

}
