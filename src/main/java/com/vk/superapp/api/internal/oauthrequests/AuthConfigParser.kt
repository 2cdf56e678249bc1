/*
 * Turns a JSON object into a VkConnectRemoteConfig and, through its other interfaces, also applies
 * view insets, filters tag frames by their four id values, casts event listeners and reads
 * ApiCallArgs into a BaseOkResponseDto with Gson. The class has no fields, so each method works
 * only on its own arguments and calls can come in any order.
 */
package com.vk.superapp.api.internal.oauthrequests

import android.view.View
import com.google.android.exoplayer2.h1_2
import com.vk.api.generated.base.dto.BaseOkResponseDto
import com.vk.api.sdk.e_2
import com.vk.common.api.generated.ApiResponseParser
import com.vk.core.util.ApiCallArgs
import com.vk.superapp.api.generated.GsonHolder
import auth.vk.VkConnectRemoteConfig
import events.EventDispatcher
import insets.ViewInsets
import insets.WindowInsetsData
import insets.WindowInsetsListener
import media.TrackInfo
import metadata.TagDecoder
import org.json.JSONObject
import requests.ApiResponse
import types.TypeReference

internal class AuthConfigParser() :
    e_2<VkConnectRemoteConfig>,
    TagDecoder.FrameFilter,
    EventDispatcher.Event<Any?>,
    WindowInsetsListener,
    ApiResponseParser<BaseOkResponseDto> {

    /**
     * Both arguments are ignored, so this builds the same stateless object as the no-argument
     * constructor.
     */
    constructor(trackSource: TrackInfo.Source, listener: h1_2.a_2) : this()

    override fun a(response: JSONObject): VkConnectRemoteConfig {
        // getString throws when user_visible_auth is missing, so such a reply fails, while
        // optString does not throw for a missing edu_auth_url.
        val userVisibleAuth = response.getString("user_visible_auth")
        val eduAuthUrl = response.optString("edu_auth_url")
        return VkConnectRemoteConfig(userVisibleAuth, eduAuthUrl)
    }

    override fun onApplyInsets(view: View, insets: WindowInsetsData): WindowInsetsData {
        return ViewInsets.applyInsets(view, insets)
    }

    // Accepts COMM and MLLT frames (COM and MLL in version 2 tags)
    override fun accept(majorVersion: Int, id0: Int, id1: Int, id2: Int, id3: Int): Boolean {
        // For major version 2 the fourth id is not checked, so only the first three ids must
        // match.
        return id0 == 67 && id1 == 79 && id2 == 77 && (id3 == 77 || majorVersion == 2) ||
            id0 == 77 && id1 == 76 && id2 == 76 && (id3 == 84 || majorVersion == 2)
    }

    override fun dispatch(listener: Any?) {
        // The cast throws unless listener is a TrackInfo, and its result is discarded.
        listener as TrackInfo
    }

    @Suppress("UNCHECKED_CAST")
    override fun parse(args: ApiCallArgs): BaseOkResponseDto {
        // A parameterized runtime type keeps the BaseOkResponseDto argument of ApiResponse, which
        // a raw class literal would lose for Gson.
        val type = TypeReference.parameterized(ApiResponse::class.java, BaseOkResponseDto::class.java).type
        return (GsonHolder.gson.fromJson(args, type) as ApiResponse<BaseOkResponseDto>).unwrap()
    }

}
