/*
 * Calls the wrapped function and casts the result by id for apply; test expects a Boolean whatever
 * the id.
 */
package com.vk.auth.entername

import func.ThrowingFunction
import func.ThrowingPredicate

class ResultMapper(
	@JvmField val id : Int,
	@JvmField val function : (Any?) -> Any?,
)
	: ThrowingFunction<Any?, Any?>
	, ThrowingPredicate<Any?> {
	override fun apply(in0 : Any?) : Any?
		= when (id) {
			0 -> (function.invoke(in0)) as String
			1 -> (function.invoke(in0)) as Boolean
			else -> function.invoke(in0) as bh.a_2
		}

	override fun test(in0 : Any?) : Boolean
		= function.invoke(in0) as Boolean
}
