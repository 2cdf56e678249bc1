package com.vk.superapp.api.internal

/** Told about a request that ApiMethodRequest.toObservable starts; callers pass none so far. */
interface RequestCallback
