/*
 * Action item carrying two required validated strings, which Gson writes under the keys item_type
 * and track_code.
 */
package com.vk.stat.scheme

import app.analytics.events.ValidatedString
import com.google.gson.annotations.SerializedName

data class TypeFeedAsyncBlockError(

    /**
     * Тип блока.
     */
    @SerializedName("item_type")
    val itemType: ValidatedString,

    @SerializedName("track_code")
    val trackCode: ValidatedString
) : SchemeStat.TypeAction.Item
