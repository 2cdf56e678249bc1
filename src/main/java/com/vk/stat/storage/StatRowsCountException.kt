/*
 * An IllegalStateException subtype that adds nothing beyond its message.
 */
package com.vk.stat.storage

class StatRowsCountException(message: String) : IllegalStateException(message)
