package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Peer ids are strings. hasNetwork and exceptionType may be null but have no defaults, so they
 * must always be passed.
 */
data class TypeVoipErrorItem(
    @JsonName("from_peer_id")
    val fromPeerId: String,

    @JsonName("to_peer_id")
    val toPeerId: String,

    @JsonName("is_group_call")
    val isGroupCall: Boolean,

    @JsonName("is_incoming_call")
    val isIncomingCall: Boolean,

    @JsonName("has_network")
    val hasNetwork: Boolean?,

    @JsonName("exception_type")
    val exceptionType: String?
): SchemeStat.TypeAction.Item
