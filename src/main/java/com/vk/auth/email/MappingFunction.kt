/*
 * Calls the wrapped function, then casts its result to a type chosen by id; other ids expect
 * Boolean.
 */
package com.vk.auth.email

import app.reflect.overrides.n_2
import func.ThrowingFunction

class MappingFunction(
	@JvmField val id : Int,
	@JvmField val function : (Any?) -> Any?,
)
	: ThrowingFunction<Any?, Any?> {
	override fun apply(in0 : Any?) : Any?
		= when (id) {
			0 -> function(in0) as n_2<*>
			1 -> function(in0) as wg.a_2
			else -> function(in0) as Boolean
		}
}
