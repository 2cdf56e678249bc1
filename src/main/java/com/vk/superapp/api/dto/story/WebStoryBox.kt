/*
 * Models the box a web page supplies for a story: a background, an optional attachment, stickers
 * and service info. JsonParser.parse turns the request JSON into a WebStoryBox and throws
 * JSONException on any unsupported or inconsistent field, so a box is either fully built or not
 * built at all. The instance then travels through Serializer: writeToParcel and CREATOR must write
 * and read the same fields in the same order. serviceInfo takes part in equals, hashCode and
 * toString but not in serialization.
 */
package com.vk.superapp.api.dto.story

import collections.CollectionUtils
import com.vk.core.serialize.Serializer
import jsonutils.JsonUtils
import org.json.JSONException
import org.json.JSONObject
import stickeractions.StickerActionJsonParser

class WebStoryBox(
    val backgroundType: String,
    val cameraType: String?,
    val url: String?,
    val blob: String?,
    val locked: Boolean,
    val webStoryAttachment: WebStoryAttachment?,
    val stickers: List<WebSticker>?,
    val serviceInfo: WebServiceInfo?,
) : Serializer.StreamParcelableAdapter() {
    /**
     * Compares every constructor property, serviceInfo included, so two boxes that differ only in
     * serviceInfo are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WebStoryBox) {
            return false
        }

        if (backgroundType != other.backgroundType) return false
        if (cameraType != other.cameraType) return false
        if (url != other.url) return false
        if (blob != other.blob) return false
        if (locked != other.locked) return false
        if (webStoryAttachment != other.webStoryAttachment) return false
        if (stickers != other.stickers) return false
        if (serviceInfo != other.serviceInfo) return false

        return true
    }

    /**
     * Uses the same fields as equals with the usual 31-multiplier chain; null fields add 0 and
     * locked adds 1 or 0. Any field added to equals must be added here too.
     */
    override fun hashCode(): Int {
        var result = backgroundType.hashCode()
        result = 31 * result + (cameraType?.hashCode() ?: 0)
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + (blob?.hashCode() ?: 0)
        result = 31 * result + (if (locked) 1 else 0)
        result = 31 * result + (webStoryAttachment?.hashCode() ?: 0)
        result = 31 * result + (stickers?.hashCode() ?: 0)
        result = 31 * result + (serviceInfo?.hashCode() ?: 0)
        return result
    }

    /**
     * The write order (four strings, a byte, a serializable, a list) is the read order in
     * createFromSerializer. Reordering either side shifts every later field.
     */
    override fun writeToParcel(s: Serializer) {
        s.writeString(backgroundType)
        s.writeString(cameraType)
        s.writeString(url)
        s.writeString(blob)
        // Stored as a byte, 1 or 0, and read back through readBoolean.
        s.writeByte(if (locked) 1 else 0)
        s.writeSerializable(webStoryAttachment)
        s.writeList(stickers)
    }

    override fun toString(): String {
        return "WebStoryBox(backgroundType=$backgroundType, cameraType=$cameraType, " +
                "url=$url, blob=$blob, locked=$locked, webStoryAttachment=$webStoryAttachment, stickers=$stickers, " +
                "serviceInfo=$serviceInfo)"
    }

    object JsonParser {
        @Throws(JSONException::class)
        fun parse(json: JSONObject): WebStoryBox {
            // A missing or empty background_type becomes "none". That is the only value allowed to
            // have neither url nor blob (see the check further down).
            val backgroundType = json.optString("background_type").ifEmpty {
                "none"
            }
            val cameraType = json.optString("camera_type", null)
            val url = json.optString("url", null)
            val blob = json.optString("blob", null)
            val locked = json.optBoolean("locked", false)
            // Parses every sticker before the url/blob checks run, so a malformed sticker fails
            // the parse first. Entries that are not JSON objects give null and are dropped by
            // filterNotNull. Any sticker error aborts the whole box rather than skipping one
            // sticker.
            val stickers = json.optJSONArray("stickers")?.let { stickersJson ->
                List(stickersJson.length()) { index ->
                    stickersJson.optJSONObject(index)?.let { stickerJson ->
                        val stickerType = stickerJson.getString("sticker_type")
                        // "sticker_type" and "sticker" are required, so getString and
                        // getJSONObject throw when either is missing.
                        val stickerData = stickerJson.getJSONObject("sticker")
                        when (stickerType) {
                            "renderable" -> {
                                val contentType = stickerData.getString("content_type")
                                // These url and blob belong to the sticker and shadow the box's
                                // own values only inside this branch.
                                val url = stickerData.optString("url", null)
                                val blob = stickerData.optString("blob", null)
                                // Without a "transform" object the sticker falls back to
                                // WebTransform(0).
                                val transform = stickerData.optJSONObject("transform")?.let {
                                    WebTransform.JsonParser.parse(it)
                                } ?: WebTransform(0)
                                val clickableZones =
                                    stickerData.optJSONArray("clickable_zones")?.let {
                                        List(it.length()) { index ->
                                            it.optJSONObject(index)?.let { json ->
                                                val actionType = json.getString("action_type")
                                                // The action type must match the type of a
                                                // WebStickerType entry whose isAllowed is true. An
                                                // unknown type and a known but disallowed one both
                                                // throw.
                                                if (WebStickerType.values().find { type -> type.type == actionType }?.isAllowed != true) {
                                                    throw JSONException("Not supported action for clickable zone $actionType")
                                                }
                                                WebClickableZone(
                                                    actionType = actionType,
                                                    action = StickerActionJsonParser.parse(json),
                                                    clickableArea = json.optJSONArray("clickable_area")?.let { area ->
                                                        ArrayList<WebClickablePoint>(area.length()).apply {
                                                            // Non-object points are skipped. A zone without
                                                            // "clickable_area" gets a null area, not an empty
                                                            // list.
                                                            for (areaIndex in 0 until area.length()) {
                                                                area.optJSONObject(areaIndex)?.let { point ->
                                                                    this.add(
                                                                        WebClickablePoint(
                                                                            x = JsonUtils.getIntOrZero(
                                                                                point,
                                                                                "x"
                                                                            ),
                                                                            y = JsonUtils.getIntOrZero(
                                                                                point,
                                                                                "y"
                                                                            )
                                                                        )
                                                                    )
                                                                }
                                                            }
                                                        }
                                                    }
                                                )
                                            }
                                        }.filterNotNull()
                                    }
                                // Runs after the clickable zones are parsed, so a bad zone action
                                // is reported before an unsupported content_type. Only "image" and
                                // "gif" pass.
                                if (!(contentType == "image" || contentType == "gif")) {
                                    throw JSONException("Not supported content_type $contentType")
                                }
                                // Deletion is allowed unless the JSON sets can_delete to false.
                                val canDelete = stickerData.optBoolean("can_delete", true)
                                // -1 doubles as the absence marker. {"original_width": 512} gives
                                // 512, while a missing key or an explicit -1 both give null.
                                val originalWidth = stickerData.optInt("original_width", -1).takeIf {
                                        it != -1
                                    }
                                val originalHeight = stickerData.optInt("original_height", -1).takeIf {
                                    it != -1
                                }
                                // An empty clickable_zones array is stored as null, so consumers
                                // see either null or at least one zone.
                                WebRenderableSticker(
                                    contentType = contentType,
                                    url = url,
                                    blob = blob,
                                    transform = transform,
                                    clickableZones = clickableZones?.takeIf { it.isNotEmpty() },
                                    originalWidth = originalWidth,
                                    originalHeight = originalHeight,
                                    canDelete = canDelete
                                )
                            }

                            "native"     -> {
                                // Native stickers have no content type or clickable zones. They
                                // use the same action parser, transform fallback and can_delete
                                // default as renderable stickers.
                                val actionType = stickerData.getString("action_type")
                                WebNativeSticker(
                                    actionType = actionType,
                                    action = StickerActionJsonParser.parse(stickerData),
                                    transform = stickerData.optJSONObject("transform")?.let {
                                        WebTransform.JsonParser.parse(it)
                                    } ?: WebTransform(0),
                                    canDelete = stickerData.optBoolean("can_delete", true)
                                )
                            }

                            else         -> {
                                // Any sticker_type other than "renderable" or "native" fails the
                                // whole parse.
                                throw JSONException("sticker type $stickerType not supported")
                            }
                        }
                    }
                }.filterNotNull()
            }

            // url and blob are mutually exclusive. Supplying both is rejected even when
            // background_type is "none".
            if (url != null && blob != null) {
                throw JSONException("You can't pass url and blob immediately")
            }

            // For example, background_type "image" with neither url nor blob throws. A missing
            // background_type becomes "none" and passes with neither.
            if (url == null && blob == null && backgroundType != "none") {
                throw JSONException("Background type $backgroundType require url or blob")
            }

            val attachment = json.optJSONObject("attachment")?.let { attachment ->
                val text = attachment.getString("text")
                val type = attachment.getString("type")
                // Only the four listed attachment types are accepted. "text" and "type" are
                // required through getString.
                if (type !in CollectionUtils.listOf("url", "audio", "video", "photo")) {
                    throw JSONException("Attachment type not supported $type")
                }
                // owner_id and id use 0 as "absent": a missing key or a literal 0 both become
                // null.
                WebStoryAttachment(
                    text = text,
                    type = type,
                    url = attachment.optString("url", null),
                    ownerId = attachment.optLong("owner_id", 0).takeIf { it != 0L },
                    attachmentId = attachment.optInt("id", 0).takeIf { it != 0 },
                    accessKey = attachment.optString("access_key", null)
                )
            }

            // An empty mask_id becomes null, and open_text_editor defaults to false. The other
            // fields go through JsonUtils null-returning helpers.
            val serviceInfo = json.optJSONObject("service_info")?.let { serviceInfo ->
                WebServiceInfo(
                    maskId = serviceInfo.optString("mask_id").ifEmpty { null },
                    userIdBirthday = JsonUtils.getIntOrNull("user_id_birthday", serviceInfo),
                    openTextEditor = serviceInfo.optBoolean("open_text_editor"),
                    situationalSuggestId = JsonUtils.getIntOrNull("situational_suggest_id", serviceInfo),
                    isFavorite = JsonUtils.getBooleanOrNull("is_favorite", serviceInfo)
                )
            }

            // All validation has passed by this point, so the returned box keeps the url/blob
            // rules checked above.
            return WebStoryBox(
                backgroundType = backgroundType,
                cameraType = cameraType,
                url = url,
                blob = blob,
                locked = locked,
                webStoryAttachment = attachment,
                stickers = stickers,
                serviceInfo = serviceInfo
            )
        }
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Serializer.Creator<WebStoryBox> = object : Serializer.Creator<WebStoryBox> {
            override fun newArray(size: Int): Array<WebStoryBox?> = arrayOfNulls(size)

            // Reads in exactly the order writeToParcel writes. serviceInfo always comes back null,
            // so a box that went through the serializer no longer equals its source when that
            // source had service info.
            override fun createFromSerializer(s: Serializer): WebStoryBox {
                // Non-null on the write side because the constructor requires it. The !! throws if
                // the stream holds a null here.
                val backgroundType = s.readString()!!
                val cameraType = s.readString()
                val url = s.readString()
                val blob = s.readString()
                val locked = s.readBoolean()
                val attachment = s.readSerializable<WebStoryAttachment>(WebStoryAttachment::class.java.classLoader)
                // WebSticker's class loader must be non-null, and the !! fails fast otherwise.
                val stickers = s.createTypedArrayList<WebSticker>(WebSticker::class.java.classLoader!!)
                return WebStoryBox(
                    backgroundType = backgroundType,
                    cameraType = cameraType,
                    url = url,
                    blob = blob,
                    locked = locked,
                    webStoryAttachment = attachment,
                    stickers = stickers,
                    serviceInfo = null, // service info is not written to the serializer
                )
            }
        }
    }
}
