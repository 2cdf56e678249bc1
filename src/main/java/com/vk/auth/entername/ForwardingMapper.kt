/*
 * Adapts one target to two callback shapes. apply invokes target as a function and casts the
 * result to a type chosen by id, with ids above 3 giving n_2. d treats target as MediaMetadata and
 * hands it to the argument's onMediaMetadataChanged.
 */
package com.vk.auth.entername

import app.dispatch2.m_2
import app.reflect.overrides.n_2
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.h1_2
import com.vk.auth.passport.PassportContract
import func.ThrowingFunction

class ForwardingMapper(
	@JvmField val target : Any?,
	@JvmField val id : Int,
)
	: ThrowingFunction<Any?, Any?>
	, m_2.a_2<Any?> {
	override fun apply(in0 : Any?) : Any?
		= when (id) {
			0 -> (target as (Any?) -> Any?).invoke(in0) as String
			1 -> (target as (Any?) -> Any?).invoke(in0) as PassportContract.PassportData
			2 -> (target as (Any?) -> Any?).invoke(in0) as Boolean
			3 -> (target as (Any?) -> Any?).invoke(in0) as Boolean
			else -> (target as (Any?) -> Any?).invoke(in0) as n_2<*>
		}

	override fun d(in0 : Any?) {
		val mediaMetadata = target as MediaMetadata
		(in0 as h1_2.b_2).onMediaMetadataChanged(mediaMetadata)
	}
}
