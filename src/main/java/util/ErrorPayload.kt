package util

import errors.VkWebAppRequest

/** A failed event's answer to the page. */
class ErrorPayload(val request: VkWebAppRequest, val version: Int)
