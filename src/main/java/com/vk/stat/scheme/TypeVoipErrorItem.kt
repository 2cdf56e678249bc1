/*
 * Action item describing a call error with string peer ids, group and incoming flags, and optional
 * network state and exception type.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

/**
 * The first four fields are required and non-null; hasNetwork and exceptionType are nullable but
 * have no defaults.
 */
data class TypeVoipErrorItem(
    @SerializedName("from_peer_id")
    val fromPeerId: String,

    @SerializedName("to_peer_id")
    val toPeerId: String,

    @SerializedName("is_group_call")
    val isGroupCall: Boolean,

    @SerializedName("is_incoming_call")
    val isIncomingCall: Boolean,

    @SerializedName("has_network")
    val hasNetwork: Boolean?,

    @SerializedName("exception_type")
    val exceptionType: String?
): SchemeStat.TypeAction.Item
