/*
 * Collects stateless helpers for the UI layer: Compose animation specs whose defaults are picked
 * by mask bits, walks up Android context and view hierarchies, coroutine delay and channel
 * cancellation, Parcel and Closeable helpers, UTF-8 validation, and registration analytics
 * parameters. The companion fields providerAppId, flowType and flowSource are shared mutable
 * state. buildStatParams reads them on each call, so they must be set before it runs to be
 * reported. partialIsValidUtf8 hands a truncated multi-byte sequence at the end of the input to
 * incompleteStateFor, which packs the bytes it has into one int state.
 */
package app.ui.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Parcel
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.KeyframesSpec
import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.TweenSpec
import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.util.fastForEachIndexed
import com.vk.superapp.api.analytics.RegistrationStatFlowType
import com.vk.superapp.api.core.SuperappApiCore
import games.my.mrgs.MRGService
import java.io.Closeable
import java.io.IOException
import java.nio.Buffer
import java.util.AbstractCollection
import java.util.concurrent.CancellationException
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Intrinsics
import kotlin.math.max
import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.suspendCancellableCoroutine

class CommonUtils {

    companion object {

        /**
         * Read by buildStatParams, where 0 counts as unset and gives a null provider_app_id value;
         * any other number is sent as its decimal string, so 42 becomes "42".
         */
        @JvmField
        var providerAppId: Int = 0

        /**
         * buildStatParams reports the a() value of this field as flow_type, or a null value while
         * no flow type is set.
         */
        @JvmField
        var flowType: RegistrationStatFlowType? = null

        /**
         * Sent unchanged as flow_source by buildStatParams; null stays a null value.
         */
        @JvmField
        var flowSource: String? = null

        @JvmStatic
        fun writeNullableFloat(parcel: Parcel, value: Float?) {
            // Writes a presence flag of 1 before the value, so the reader must read an int first.
            // A null value writes a flag of 0 and no value.
            if (value == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeFloat(value)
            }
        }

        // Bits of defaultsMask select the default damping ratio, stiffness and threshold.
        @JvmStatic
        fun spring(
            stiffness: Float,
            visibilityThreshold: Any?,
            defaultsMask: Int
        ): SpringSpec<Any> {
            // Example: mask 3 sets damping 1f and stiffness 1500f and keeps the passed threshold;
            // mask 0 gives damping 0f with the caller's stiffness and threshold.
            val dampingRatio = if (defaultsMask and 1 != 0) 1f else 0f
            val stiffnessValue = if (defaultsMask and 2 != 0) 1500f else stiffness
            val threshold = if (defaultsMask and 4 != 0) null else visibilityThreshold
            return SpringSpec(
                dampingRatio,
                stiffnessValue,
                threshold
            )
        }

        // Bits of defaultsMask select the default duration and easing.
        @JvmStatic
        fun tween(
            durationMillis: Int,
            easing: Easing?,
            defaultsMask: Int
        ): TweenSpec<Any> {
            var duration = durationMillis
            var easingValue = easing
            if (defaultsMask and 1 != 0) {
                duration = 300
            }
            if (defaultsMask and 4 != 0) {
                easingValue = FastOutSlowInEasing
            }
            // The delay is always 0. easing must be non-null unless bit 4 is set, or the !! below
            // throws NullPointerException. Mask 5, for example, yields a 300 ms tween with
            // FastOutSlowInEasing whatever was passed.
            return TweenSpec(
                duration,
                0,
                easingValue!!
            )
        }

        @JvmStatic
        fun Context.findActivity(): Activity? {
            var context: Context = this
            // Unwraps ContextWrapper layers through baseContext until it reaches an Activity, or a
            // Context that is not a wrapper, which yields null.
            while (true) {
                val isActivity = context is Activity
                if (isActivity || context !is ContextWrapper) {
                    return if (isActivity) context else null
                }
                context = context.baseContext
            }
        }

        @OptIn(InternalCoroutinesApi::class)
        @JvmStatic
        fun CoroutineContext.getDelay(): Delay {
            // Falls back to the main thread's Delay when the dispatcher does not implement Delay itself.
            return get(ContinuationInterceptor) as? Delay ?: (kotlinx.coroutines.Dispatchers.Main as Delay)
        }

        // Reports a null argument passed to a @NotNull parameter of the type checker callbacks.
        @JvmStatic
        fun throwNotNullParameterException(argumentIndex: Int): Nothing {
            val format = arrayOfNulls<Any?>(3)
            // Both when blocks map the same index, one to a parameter name and one to a method
            // name. Index 5, for example, gives "Argument for @NotNull parameter 'subtype' of
            // ...TypeCheckerProcedureCallbacksImpl.assertSubtype must not be null". Unlisted
            // indexes fall back to 'a' and assertEqualTypes.
            when (argumentIndex) {
                1, 4 -> format[0] = "b"
                2, 7 -> format[0] = "typeCheckingProcedure"
                5, 10 -> format[0] = "subtype"
                6, 11 -> format[0] = "supertype"
                8 -> format[0] = "type"
                9 -> format[0] = "typeProjection"
                else -> format[0] = "a"
            }
            format[1] = "kotlin/reflect/jvm/internal/impl/types/checker/TypeCheckerProcedureCallbacksImpl"
            when (argumentIndex) {
                3, 4 -> format[2] = "assertEqualTypeConstructors"
                5, 6, 7 -> format[2] = "assertSubtype"
                8, 9 -> format[2] = "capture"
                10, 11 -> format[2] = "noCorrespondingSupertype"
                else -> format[2] = "assertEqualTypes"
            }
            val message = String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", *format)
            throw IllegalArgumentException(message)
        }

        @JvmStatic
        fun compactList(list: ArrayList<Any?>): List<Any?> {
            // Only lists of two or more elements come back as the same instance, trimmed to size,
            // so later changes to the argument show through. Sizes 0 and 1 return a different list
            // object.
            return when (list.size) {
                0 -> emptyList()
                1 -> CollectionUtils.listOf(list.get(0))
                else -> {
                    list.trimToSize()
                    list
                }
            }
        }

        @JvmStatic
        fun addIfNotNull(obj: Any?, list: AbstractCollection<Any?>) {
            if (obj != null) {
                list.add(obj)
            }
        }

        @JvmStatic
        fun newNonNullArray(capacity: Int): Array<Any?> {
            // A negative capacity throws IllegalArgumentException, and capacity 0 gives an empty
            // array. Every slot of the result starts as null.
            return if (capacity < 0) { throw IllegalArgumentException("capacity must be non-negative.") } else { arrayOfNulls<Any?>(capacity) }
        }

        @JvmStatic
        fun cancelChannel(channel: ReceiveChannel<*>, cause: Throwable?) {
            // An existing CancellationException is passed on as it is. Any other cause is wrapped,
            // so the channel still gets a CancellationException with the original failure as its
            // cause. A null cause cancels with no exception.
            val cancellation =
                if (cause != null) {
                    (cause as? CancellationException)
                        ?: CancellationException("Channel was consumed, consumer had failed").apply { initCause(cause) }
                } else {
                    null
                }

            channel.cancel(cancellation)
        }

        @JvmStatic
        fun closeQuietly(closeable: Closeable?) {
            if (closeable != null) {
                // Only IOException is swallowed; any other exception from close() still propagates
                // to the caller.
                try {
                    closeable.close()
                } catch (e: IOException) {
                }
            }
        }

        @OptIn(InternalCoroutinesApi::class)
        @JvmStatic
        suspend fun delay(timeMillis: Long) {
            // Zero and negative durations return at once without suspending.
            if (timeMillis <= 0) return
            return suspendCancellableCoroutine { cont ->
                if (timeMillis < Long.MAX_VALUE) {
                    cont.context.getDelay().scheduleResumeAfterDelay(timeMillis, cont)
                }
            }
        }

        @JvmStatic
        fun buildStatParams(): List<Pair<String, String?>> {
            // When the config is missing, Intrinsics throws UninitializedPropertyAccessException
            // naming "config" before any parameter is built.
            val config = SuperappApiCore.b
            if (config == null) {
                Intrinsics.throwUninitializedPropertyAccessException("config")
                throw NullPointerException()
            }
            val parentAppId = 0
            val authAppId = 0
            // Zero ids become null, so the matching pair carries a null value instead of "0".
            val parentApp = if (parentAppId != 0) parentAppId else null
            val authApp = if (authAppId != 0) authAppId else null
            val pairs = arrayOf<Pair<String, String?>>(
                Pair("service_group", null),
                Pair("flow_source", flowSource),
                Pair("sak_version", config.h),
                Pair("external_device_id", SuperappApiCore.c().u.value),
                Pair("flow_type", flowType?.a()),
                Pair("parent_app_id", parentApp?.toString()),
                Pair("auth_app_id", authApp?.toString()),
                Pair("provider_app_id", (if (providerAppId != 0) providerAppId else null)?.toString())
            )
            val typedParams = CollectionUtils.arrayListOf(*pairs)
            val deviceConfig = SuperappApiCore.b
            if (deviceConfig == null) {
                Intrinsics.throwUninitializedPropertyAccessException("config")
                throw NullPointerException()
            }
            // l0 puts the pairs mapped from the config's device entries first and the typed
            // parameters after them. The result therefore runs from the device pairs to
            // service_group through provider_app_id.
            return l0(
                deviceConfig.i.a.map { deviceInfo ->
                    Pair(
                        deviceInfo.getAppId(),
                        deviceInfo.getDeviceId()
                    )
                },
                typedParams
            )
        }

        // Returns the decoder state for a UTF-8 sequence cut off at the end of the input, or -1 if it is malformed.
        @JvmStatic
        fun incompleteStateFor(bytes: ByteArray, index: Int, limit: Int): Int {
            // index points just past the lead byte, so bytes[index - 1] is the lead and remaining
            // counts the continuation bytes present before limit.
            val byte1 = bytes[index - 1].toInt()
            val remaining = limit - index
            val malformed = -1
            if (remaining != 0) {
                if (remaining != 1) {
                    if (remaining != 2) {
                        // Callers pass at most two bytes after the lead, since more would make a
                        // complete four-byte sequence; any other count ends here.
                        throw AssertionError()
                    }
                    val byte2 = bytes[index].toInt()
                    val byte3 = bytes[index + 1].toInt()
                    // The state puts the lead byte in the low byte and xors in the second byte
                    // shifted by 8 and the third shifted by 16. The lead must be at most -12 (0xF4
                    // unsigned), and each following byte at most -65 (0xBF), the largest
                    // continuation byte.
                    return if (byte1 <= -12 && byte2 <= -65 && byte3 <= -65) (byte2 shl 8) xor byte1 xor (byte3 shl 16) else malformed
                }
                val byte2 = bytes[index].toInt()
                return if (byte1 <= -12 && byte2 <= -65) byte1 xor (byte2 shl 8) else malformed
            }
            // With no continuation bytes present, the lead byte alone is the state, unless it is
            // above -12 and so cannot start any valid sequence.
            return if (byte1 > -12) -1 else byte1
        }

        @JvmStatic
        fun isDescendant(group: ViewGroup, view: View?): Boolean {
            var current = view
            // Walks the parent chain upward from view, so view itself counts when it is the group.
            // The walk ends with false when a parent is not a View, as at the top of the
            // hierarchy, and a null view is never a descendant.
            while (current != null) {
                if (current === group) {
                    return true
                }
                val parent = current.parent
                if (parent !is View) {
                    return false
                }
                current = parent
            }
            return false
        }

        @JvmStatic
        fun keyframes(init: (KeyframesSpec.KeyframesSpecConfig<Any>) -> Unit): KeyframesSpec<Any> {
            val config = KeyframesSpec.KeyframesSpecConfig<Any>()
            // init fills the config fully before the spec is built from it.
            init(config)
            return KeyframesSpec(config)
        }

        // Returns 0 if the bytes form complete valid UTF-8, -1 if malformed, otherwise the state of a trailing partial sequence.
        @JvmStatic
        fun partialIsValidUtf8(bytes: ByteArray, start: Int, limit: Int): Int {
            var index = start
            // Skips the leading run of ASCII bytes, which are non-negative as signed bytes,
            // without per-sequence checks.
            while (index < limit && bytes[index] >= 0) {
                index++
            }
            val complete = 0
            if (index < limit) {
                while (index < limit) {
                    var next = index + 1
                    val byte1 = bytes[index].toInt()
                    if (byte1 < 0) {
                        // Leads below -32 start two-byte sequences. Leads below -62 are rejected
                        // as overlong, and a lone lead at the end is returned as the state.
                        if (byte1 < -32) {
                            if (next >= limit) {
                                return byte1
                            }
                            if (byte1 >= -62) {
                                index = next + 1
                                if (bytes[next] <= -65) {
                                    continue
                                }
                            }
                            return -1
                        }
                        // Three-byte leads run from -32 to -17. A -32 lead needs a second byte of
                        // at least -96 to avoid an overlong form, and a -19 lead needs one below
                        // -96 to exclude surrogates.
                        if (byte1 < -16) {
                            // Fewer than two bytes follow the lead, so incompleteStateFor encodes
                            // what is present.
                            if (next >= limit - 1) {
                                return incompleteStateFor(bytes, next, limit)
                            }
                            val third = next + 1
                            val byte2 = bytes[next].toInt()
                            if (byte2 <= -65 && (byte1 != -32 || byte2 >= -96) && (byte1 != -19 || byte2 < -96)) {
                                index = third + 1
                                if (bytes[third] <= -65) {
                                    continue
                                }
                            }
                            return -1
                        }
                        // The remaining leads start four-byte sequences, which need three
                        // following bytes before limit.
                        if (next >= limit - 2) {
                            return incompleteStateFor(bytes, next, limit)
                        }
                        val third = next + 1
                        var byte2 = bytes[next].toInt()
                        if (byte2 > -65) {
                            return -1
                        }
                        byte2 += 112
                        // Adding 112 to the second byte and the lead shifted left by 28 gives a
                        // nonzero result after the shift right by 30 for overlong forms after lead
                        // -16, for values past -12 followed by -113, and for any lead above -12.
                        // For example, lead -12 with second byte -112 gives 0x40000000, which is
                        // rejected.
                        if ((byte2 + (byte1 shl 28)) shr 30 != 0) {
                            return -1
                        }
                        val fourth = third + 1
                        if (bytes[third] > -65) {
                            return -1
                        }
                        next = fourth + 1
                        if (bytes[fourth] > -65) {
                            return -1
                        }
                    }
                    // ASCII bytes inside the loop and accepted four-byte sequences both resume
                    // from next; two- and three-byte sequences set index themselves before
                    // continue.
                    index = next
                }
                return complete
            }
            return complete
        }

        @JvmStatic
        fun clearRange(fromIndex: Int, toIndex: Int, array: Array<Any?>) {
            // fromIndex is inclusive and toIndex exclusive, so an empty or reversed range clears
            // nothing.
            for (index in fromIndex until toIndex) {
                array[index] = null
            }
        }

    }
}

/** The list outline R8 named kotlin.collections.u_2.l0: [collection] followed by [elements]. */
private fun <T> l0(collection: Collection<T>, elements: Iterable<T>): List<T> = collection + elements
