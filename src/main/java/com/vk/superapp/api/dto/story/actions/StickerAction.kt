package com.vk.superapp.api.dto.story.actions

import com.vk.core.serialize.Serializer

/** What a tap on a story sticker does; each kind writes its own fields. */
abstract class StickerAction : Serializer.StreamParcelableAdapter()
