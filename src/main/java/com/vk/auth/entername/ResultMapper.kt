package com.vk.auth.entername

import func.ThrowingFunction as g_2
import func.ThrowingPredicate as h_2

class ResultMapper(
	@JvmField val id : Int,
	@JvmField val function : (Any?) -> Any?,
)
	: g_2<Any?, Any?>
	, h_2<Any?> {
	override fun apply(in0 : Any?) : Any?
		= when (id) {
			0 -> (function.invoke(in0)) as String
			1 -> (function.invoke(in0)) as Boolean
			else -> function.invoke(in0) as bh.a_2
		}

	/**
	 * Predicate form: the function's result is always treated as Boolean.
	 */
	override fun test(in0 : Any?) : Boolean
		= function.invoke(in0) as Boolean
}
