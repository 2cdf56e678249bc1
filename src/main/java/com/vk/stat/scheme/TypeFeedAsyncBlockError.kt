package com.vk.stat.scheme

import app.analytics.events.ValidatedString
import com.google.gson.annotations.SerializedName as JsonName

/**
 * Action item where both item type and track code are required.
 */
data class TypeFeedAsyncBlockError(

    /**
     * Тип блока.
     */
    @JsonName("item_type")
    val itemType: ValidatedString,

    @JsonName("track_code")
    val trackCode: ValidatedString
) : SchemeStat.TypeAction.Item
