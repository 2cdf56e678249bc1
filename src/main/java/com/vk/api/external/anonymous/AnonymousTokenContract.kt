package com.vk.api.external.anonymous

/** A source of signed anonymous tokens: the signing services other installed apps export. */
interface AnonymousTokenContract
