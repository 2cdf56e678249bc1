/*
 * Static helpers shared across the UI layer. They clamp numbers and comparables into ranges,
 * binary-search sorted primitive arrays, build progressions and half-open ranges, and read the
 * bounds of a KotlinType. They also build Compose padding modifiers, copy a parent view's hint
 * into an input editor, map repository launcher records to adapter items and write a parcel list
 * header. The object is also a ComponentFactory that hands its container to Registrar, and a
 * Sentry ILogger that prints every message to standard output. No member changes shared state; the
 * only fields are read-only zero-length arrays.
 */
package app.ui.util

import android.os.Parcel
import android.view.View
import android.view.ViewParent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.appcompat.widget.WithHint
import androidx.compose.foundation.layout.PaddingModifier
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.NoInspectorInfo
import app.referrer.ComponentContainer
import app.referrer.ComponentFactory
import com.google.firebase.iid.Registrar
import games.my.cloud.feature_game_open.adapters.GameLauncher
import games.my.cloud.repositories.games.RepoGameLauncher
import games.my.cloud.tv.R
import io.sentry.ILogger
import io.sentry.SentryLevel
import java.io.PrintWriter
import java.io.StringWriter
import kotlin.NoWhenBranchMatchedException
import kotlin.reflect.jvm.internal.impl.types.FlexibleType
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.SimpleType
import ranges.ComparableRange
import ranges.IntProgression
import ranges.IntRange

object CoercionUtils : ComponentFactory, ILogger {
    override fun create(container: ComponentContainer): Any? {
        // Passes the container straight through to Registrar's static function and returns
        // whatever it builds.
        return Registrar.`_lambda$getComponents$1$Registrar`(container)
    }

    /**
     * Shared zero-length arrays, so callers that need an empty array don't allocate a new one each
     * time.
     */
    @JvmField
    val EMPTY_INTS = IntArray(0)
    @JvmField
    val EMPTY_LONGS = LongArray(0)
    @JvmField
    val EMPTY_OBJECTS = arrayOfNulls<Any>(0)

    @JvmStatic
    fun binarySearchInts(size: Int, value: Int, array: IntArray): Int {
        var low = 0
        var high = size - 1
        while (low <= high) {
            // An unsigned shift keeps the midpoint correct even if low + high goes past
            // Int.MAX_VALUE.
            val mid = (low + high) ushr 1
            val midValue = array[mid]
            if (midValue < value) {
                low = mid + 1
                continue
            }
            if (midValue > value) {
                high = mid - 1
                continue
            }
            return mid
        }
        return low.inv()
    }

    @JvmStatic
    fun binarySearchLongs(array: LongArray, size: Int, value: Long): Int {
        var low = 0
        var high = size - 1
        while (low <= high) {
            val mid = (low + high) ushr 1
            val midValue = array[mid]
            if (midValue < value) {
                low = mid + 1
                continue
            }
            if (midValue > value) {
                high = mid - 1
                continue
            }
            return mid
        }
        return low.inv()
    }

    @JvmStatic
    fun asFlexibleType(type: KotlinType): FlexibleType {
        // Fails with a ClassCastException when the unwrapped type is not flexible; use isDynamic
        // to check first.
        return type.unwrap() as FlexibleType
    }

    @JvmStatic
    fun coerceIn(value: Int, minimum: Int, maximum: Int): Int {
        if (minimum > maximum) {
            throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximum is less than minimum $minimum.")
        }
        if (value < minimum) {
            return minimum
        }
        if (value > maximum) {
            return maximum
        }
        return value
    }

    @JvmStatic
    fun coerceIn(value: Int, range: IntRange): Int {
        // Ranges that are also ComparableRange go to the generic overload, which compares through
        // the range's own lessThanOrEquals.
        if ((range as Any) is ComparableRange<*>) {
            @Suppress("UNCHECKED_CAST")
            return coerceIn(value, (range as Any) as ComparableRange<Int>)
        }
        // Empty means no value fits, so this throws rather than picking a bound. For example,
        // coerceIn(12, 0..10) returns 10.
        if (range.isEmpty()) {
            throw IllegalArgumentException("Cannot coerce value to an empty range: $range.")
        }
        if (value < range.start) {
            return range.start
        }
        if (value > range.endInclusive) {
            return range.endInclusive
        }
        return value
    }

    @JvmStatic
    fun isDynamic(type: KotlinType): Boolean {
        return type.unwrap() is FlexibleType
    }

    @JvmStatic
    fun getLowerBound(type: KotlinType): SimpleType {
        val unwrapped = type.unwrap()
        // A flexible type yields its lower bound and a simple type is its own bound; any other
        // unwrapped kind throws.
        return when (unwrapped) {
            is FlexibleType -> unwrapped.lowerBound
            is SimpleType -> unwrapped
            else -> throw NoWhenBranchMatchedException()
        }
    }

    @JvmStatic
    fun getUpperBound(type: KotlinType): SimpleType {
        val unwrapped = type.unwrap()
        return when (unwrapped) {
            is FlexibleType -> unwrapped.upperBound
            is SimpleType -> unwrapped
            else -> throw NoWhenBranchMatchedException()
        }
    }

    @JvmStatic
    fun coerceIn(value: Float, minimum: Float, maximum: Float): Float {
        if (minimum > maximum) {
            throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximum is less than minimum $minimum.")
        }
        if (value < minimum) {
            return minimum
        }
        if (value > maximum) {
            return maximum
        }
        return value
    }

    @JvmStatic
    fun coerceIn(value: Double, minimum: Double, maximum: Double): Double {
        if (minimum > maximum) {
            throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximum is less than minimum $minimum.")
        }
        if (value < minimum) {
            return minimum
        }
        if (value > maximum) {
            return maximum
        }
        return value
    }

    /** Copies the hint of the nearest parent view that provides one into [editorInfo]. */
    @JvmStatic
    fun applyParentHint(view: View, editorInfo: EditorInfo, inputConnection: InputConnection?) {
        // Returns early when there is no input connection or a hint is already set, so an existing
        // hint is never overwritten.
        if (inputConnection == null || editorInfo.hintText != null) {
            return
        }
        var viewParent: ViewParent? = view.parent
        // Walks up only while the parent is a View; the first WithHint ancestor wins, and reaching
        // a non-View parent leaves the hint unset.
        while (viewParent is View) {
            if (viewParent is WithHint) {
                editorInfo.hintText = viewParent.hint
                return
            }
            viewParent = viewParent.parent
        }
    }

    /** Each set bit of [mask] replaces the matching padding value with zero. */
    @JvmStatic
    fun `paddingSymmetric$default`(modifier: Modifier, horizontal: Float, vertical: Float, mask: Int): Modifier {
        // Bit 1 zeroes horizontal and bit 2 zeroes vertical, so mask 3 yields no padding at all.
        return paddingSymmetric(
            modifier,
            if ((mask and 1) != 0) 0f else horizontal,
            if ((mask and 2) != 0) 0f else vertical
        )
    }

    /** Each set bit of [mask] replaces the matching padding value with zero. */
    @JvmStatic
    fun `paddingEach$default`(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, mask: Int): Modifier {
        // Bits 1, 2, 4 and 8 zero start, top, end and bottom; for example, mask 5 keeps only top
        // and bottom.
        val startPadding = if ((mask and 1) != 0) 0f else start
        val topPadding = if ((mask and 2) != 0) 0f else top
        val endPadding = if ((mask and 4) != 0) 0f else end
        val bottomPadding = if ((mask and 8) != 0) 0f else bottom
        return modifier.then(PaddingModifier(startPadding, topPadding, endPadding, bottomPadding, NoInspectorInfo))
    }

    @JvmStatic
    fun coerceIn(value: Long, minimum: Long, maximum: Long): Long {
        if (minimum > maximum) {
            throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximum is less than minimum $minimum.")
        }
        if (value < minimum) {
            return minimum
        }
        if (value > maximum) {
            return maximum
        }
        return value
    }

    @JvmStatic
    fun paddingAll(modifier: Modifier, all: Float): Modifier {
        // Argument order is start, top, end, bottom, so one value pads all four sides.
        return modifier.then(PaddingModifier(all, all, all, all, NoInspectorInfo))
    }

    @JvmStatic
    fun paddingSymmetric(modifier: Modifier, horizontal: Float, vertical: Float): Modifier {
        // Horizontal fills the start and end slots and vertical fills the top and bottom slots.
        return modifier.then(PaddingModifier(horizontal, vertical, horizontal, vertical, NoInspectorInfo))
    }

    @JvmStatic
    fun timeoutFor(count: Int): Long {
        if (count > 100) {
            return 10000L
        }
        if (count > 20) {
            return 7000L
        }
        if (count < 3) {
            return 1000L
        }
        return 3000L
    }

    @JvmStatic
    fun <T> writeListHeader(parcel: Parcel, list: List<T>): Iterator<T> {
        // Writes the int 1 and then the size. The caller must then write each element from the
        // returned iterator in order so the reader sees a matching layout.
        parcel.writeInt(1)
        parcel.writeInt(list.size)
        return list.iterator()
    }

    @JvmStatic
    fun step(range: IntRange, step: Int): IntProgression {
        val isPositive = step > 0
        // A zero or negative step throws; the direction comes from the source range's own step
        // instead.
        if (!isPositive) throw IllegalArgumentException("Step must be positive, was: $step.")
        // The new step takes its sign from the original range, so a descending 10 to 1 with step 3
        // becomes IntProgression(10, 1, -3).
        return IntProgression(range.first, range.last, if (range.step > 0) step else -step)
    }

    @JvmStatic
    fun <T : Comparable<T>> coerceIn(value: T, range: ComparableRange<T>): T {
        if (range.isEmpty()) {
            throw IllegalArgumentException("Cannot coerce value to an empty range: $range.")
        }
        var result = value
        // "Strictly below start" is tested as value <= start and not start <= value, using only
        // the range's comparator; the end is checked the same way.
        if (range.lessThanOrEquals(result, range.start) && !range.lessThanOrEquals(range.start, result)) {
            result = range.start
        } else if (range.lessThanOrEquals(range.endInclusive, result) && !range.lessThanOrEquals(result, range.endInclusive)) {
            result = range.endInclusive
        }
        return result
    }

    @JvmStatic
    fun toAdapterItem(repoLauncher: RepoGameLauncher): GameLauncher {
        val gameId = repoLauncher.gameId
        val tag = repoLauncher.slug
        val winPath = repoLauncher.launcher
        val buyLink = repoLauncher.buyLink
        val icon = when (tag) {
            "4game" -> R.drawable.ic_launcher_4game_32
            "mailru" -> R.drawable.ic_launcher_vk_play_32
            "Rockstar" -> R.drawable.ic_launcher_rockstar_32
            "battlenet" -> R.drawable.ic_launcher_battle_net_32
            "bethesda" -> R.drawable.ic_launcher_bethesda_32
            "egs" -> R.drawable.ic_launcher_egs_32
            "exe" -> R.drawable.ic_launcher_exe_32
            "gaijin" -> R.drawable.ic_launcher_gaijin_32
            "gog" -> R.drawable.ic_launcher_gog_32
            "origin" -> R.drawable.ic_launcher_origin_32
            "remote_desktop" -> R.drawable.ic_launcher_rdp_32
            "riot" -> R.drawable.ic_launcher_riot_32
            "steam" -> R.drawable.ic_launcher_steam_32
            "wargaming" -> R.drawable.ic_launcher_wargaming_32
            "windows" -> R.drawable.ic_launcher_exe_32
            else -> R.drawable.ic_launcher_exe_32
        }
        return GameLauncher(gameId, tag, winPath, buyLink, icon)
    }

    @JvmStatic
    fun until(start: Int, end: Int): IntRange {
        // If end is Int.MIN_VALUE, end - 1 would wrap around to Int.MAX_VALUE, so the empty range
        // is returned instead. For example, until(0, 5) gives 0..4.
        if (end <= Int.MIN_VALUE) {
            return IntRange.EMPTY
        }
        return IntRange(start, end - 1)
    }

    override fun log(level: SentryLevel, message: String, vararg args: Any?) {
        // The message always goes through String.format, so a literal percent sign in it must be
        // escaped.
        System.out.println(String.format("%s: %s", level, String.format(message, *args)))
    }

    override fun log(level: SentryLevel, message: String, throwable: Throwable?) {
        if (throwable == null) {
            // With no throwable this falls through to the vararg overload with no arguments.
            log(level, message)
            return
        }
        // The throwable's toString is the only format argument; its stack trace is appended on the
        // next line.
        val text = String.format(message, throwable.toString())
        val writer = StringWriter()
        throwable.printStackTrace(PrintWriter(writer))
        System.out.println(String.format("%s: %s\n%s", level, text, writer.toString()))
    }

    override fun log(level: SentryLevel, throwable: Throwable?, message: String, vararg args: Any?) {
        // With no throwable this behaves like the plain vararg overload.
        if (throwable == null) {
            log(level, message, *args)
            return
        }
        val text = String.format(message, *args)
        val description = throwable.toString()
        val writer = StringWriter()
        throwable.printStackTrace(PrintWriter(writer))
        System.out.println(String.format("%s: %s \n %s\n%s", level, text, description, writer.toString()))
    }

    override fun isEnabled(level: SentryLevel?): Boolean {
        // Every level, including null, is reported as enabled, so nothing is filtered before
        // printing.
        return true
    }
}
