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
import androidx.compose.foundation.layout.LayoutOrientation
import androidx.compose.foundation.layout.`RowColumnImplKt$rowColumnMeasurePolicy$1`
import androidx.compose.foundation.layout.l_2
import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.util.fastForEachIndexed
import bytes.BufferUtils
import com.vk.superapp.api.analytics.RegistrationStatFlowType
import com.vk.superapp.api.core.SuperappApiCore
import compat.ViewCompatUtils
import data.ByteArrayResource
import games.my.mrgs.MRGService
import games.my.mrgs.internal.c0_2
import gif.GifImageDrawable
import options.LoadOptions
import resource.ResourceHolder
import shape.CutCorner
import shape.RoundedCorner
import shape.ShapeBackgroundDrawable
import transcode.Transcoder
import ui.animation.TransitionAnimation
import ui.animation.VisibilityAnimation
import java.io.Closeable
import java.io.IOException
import java.nio.Buffer
import java.util.AbstractCollection
import java.util.concurrent.CancellationException
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Intrinsics
import kotlin.math.max
import kotlin.reflect.jvm.internal.impl.types.r0_2
import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The R8-merged Compose / Glide / kotlin-reflect outlines that stood in CommonUtils (moved here as they were):
 * they name library internals the build lacks, and nothing in the program calls them. Not in the build.
 */
class GifBytesTranscoder : Transcoder {

    override fun transcode(resource: ResourceHolder, options: LoadOptions): ResourceHolder {
        val buffer = (resource.get() as GifImageDrawable).state.frameLoader.decoder.getData().asReadOnlyBuffer()
        val safeArray =
            if (!buffer.isReadOnly && buffer.hasArray()) {
                BufferUtils.SafeArray(buffer.array(), buffer.arrayOffset(), buffer.limit())
            } else {
                null
            }
        // The backing array is reused only when it spans exactly the buffer; otherwise the data is copied.
        val bytes =
            if (safeArray != null && safeArray.offset == 0 && safeArray.limit == safeArray.data.size) {
                buffer.array()
            } else {
                val readOnlyBuffer = buffer.asReadOnlyBuffer()
                val copy = ByteArray(readOnlyBuffer.limit())
                (readOnlyBuffer as Buffer).position(0)
                readOnlyBuffer.get(copy)
                copy
            }
        return ByteArrayResource(bytes)
    }
}

object ComposeOutlines {

        @JvmStatic
        fun applyBackgroundFloat(
            view: View,
            value: Float
        ) {
            val drawable = view.background
            if (drawable is ShapeBackgroundDrawable) {
                drawable.setElevation(value)
            }
        }

        @JvmStatic
        fun refreshBackgroundOffset(view: View) {
            val drawable = view.background
            if (drawable is ShapeBackgroundDrawable) {
                updateParentOffset(view, drawable)
            }
        }

        // Sums the elevation of all parent views and stores it on the drawable when the overlay is enabled.
        @JvmStatic
        fun updateParentOffset(
            view: View,
            drawable: ShapeBackgroundDrawable
        ) {
            val shapeAppearance = drawable.state.overlayProvider
            if (shapeAppearance != null && shapeAppearance.overlayEnabled) {
                var parent = view.parent
                var parentTotal = 0f
                // The walk stops at the first parent that is not a View, which is the top of the
                // view hierarchy.
                while (parent is View) {
                    val parentView = parent
                    parentTotal += ViewCompatUtils.ElevationImpl.getElevation(parentView)
                    parent = parent.parent
                }
                val state = drawable.state
                // updateZ runs only when the summed parent elevation actually changed.
                if (state.parentElevation != parentTotal) {
                    state.parentElevation = parentTotal
                    drawable.updateZ()
                }
            }
        }

        @JvmStatic
        fun measureRowColumnSize(
            measurables: List<IntrinsicMeasurable>,
            measureFunction: (IntrinsicMeasurable, Int) -> Int,
            intrinsicLength: (IntrinsicMeasurable, Int) -> Int,
            mainAxisLayoutSize: Int,
            mainAxisSpacing: Int,
            crossAxisLayoutSize: LayoutOrientation,
            orientation: LayoutOrientation
        ) =
            if (crossAxisLayoutSize == orientation) {
                var nonFlexSum = 0
                var crossAxisMax = 0
                var totalFlex = 0f
                measurables.fastForEachIndexed { index, measurable ->
                    val flex = weight(rowColumnData(measurable))
                    val mainAxisSize = measureFunction.invoke(measurable, mainAxisLayoutSize)
                    if (flex == 0f) {
                        nonFlexSum += mainAxisSize
                    } else if (flex > 0f) {
                        totalFlex += flex
                        // Each weighted child needs size/weight per unit of weight, and the
                        // largest such value decides the total. For example, a child of weight 1
                        // and size 30 plus a child of weight 2 and size 40 give max(30, 20) * 3 =
                        // 90.
                        val axisSize = ScopeFactory.roundToInt(mainAxisSize / flex)
                        crossAxisMax = max(crossAxisMax, axisSize)
                    }
                }
                val flexSum = ScopeFactory.roundToInt(crossAxisMax * totalFlex)
                nonFlexSum + flexSum + (measurables.size - 1) * mainAxisSpacing
            } else {
                var crossAxisMax = 0
                // The space left for the flexible children
                var remainingSpace =
                    mainAxisLayoutSize - (mainAxisSpacing * (measurables.size - 1)).coerceAtMost(
                        mainAxisLayoutSize
                    )
                // Measure non-flexible children and calculate the total weight.
                var totalFlex = 0f
                measurables.fastForEachIndexed { index, measurable ->
                    val flex = weight(rowColumnData(measurable))
                    if (flex == 0f) {
                        // Children without a weight take their natural length, limited to whatever
                        // space is left. Each one reduces the space for the rest.
                        val mainAxisSpace = intrinsicLength(measurable, Constraints.Infinity)
                            .coerceAtMost(remainingSpace)
                        remainingSpace -= mainAxisSpace
                        crossAxisMax = crossAxisMax.coerceAtLeast(measureFunction(measurable, mainAxisSpace))
                    } else if (flex > 0f) {
                        totalFlex += flex
                    }
                }
                // Measure flexible children:
                // Compute the mainAxisSpace and measure the children.
                val targetSpace = if (totalFlex == 0f) {
                    0
                } else if (mainAxisLayoutSize == Constraints.Infinity) {
                    Constraints.Infinity
                } else {
                    // Remaining space is shared per unit of weight. For example, layout 100,
                    // spacing 10 and 3 children leave 80. A fixed child of 30 leaves 50, so
                    // weights 1 and 4 get 10 and 40.
                    ScopeFactory.roundToInt(remainingSpace.coerceAtLeast(0) / totalFlex)
                }
                measurables.fastForEachIndexed { index, measurable ->
                    val flex = weight(rowColumnData(measurable))
                    if (flex > 0f) {
                        val mainAxisSpace = if (targetSpace != Constraints.Infinity) {
                            ScopeFactory.roundToInt(targetSpace * flex)
                        } else {
                            Constraints.Infinity
                        }
                        crossAxisMax = crossAxisMax.coerceAtLeast(measureFunction.invoke(measurable, mainAxisSpace))
                    }
                }
                crossAxisMax
            }

        @JvmStatic
        fun rowColumnData(measurable: IntrinsicMeasurable): l_2? {
            val data = measurable.parentData
            return if (data is l_2) data else null
        }

        @JvmStatic
        fun weight(data: l_2?): Float {
            return data?.a ?: 0f
        }

        @JvmStatic
        fun typesEqual(first: r0_2?, second: r0_2?): Boolean {
            if (first == null) {
                // Indices 3 and 4 report parameters "a" and "b" of assertEqualTypeConstructors.
                throwNotNullParameterException(3)
            }
            if (second == null) {
                throwNotNullParameterException(4)
            }
            return first == second
        }

        @JvmStatic
        fun createListItem(listItemType: Int): com.vk.auth.enterphone.choosecountry.g_2 {
            return when (listItemType) {
                0 -> RoundedCorner()
                1 -> CutCorner()
                else -> RoundedCorner()
            }
        }

        @JvmStatic
        fun getServiceComponent(): games.my.mrgs.internal.d0_2 {
            return (MRGService.getInstance() as c0_2).d.c
        }

        @JvmStatic
        fun androidx.compose.foundation.lazy.list.b_2.findIntervalIndex(itemIndex: Int): Int {
            // b() is the total item count, so the index must lie within it.
            if (itemIndex < 0 || itemIndex >= b()) {
                throw IndexOutOfBoundsException(StringUtils.builder("Index ", itemIndex, ", size ").append(b()).toString())
            }
            val intervals = a()
            var high = intervals.lastIndex
            var low = 0
            // Binary search for the interval that contains the item.
            while (low < high) {
                // Intervals are sorted by start. The loop finds the last interval whose start is
                // at most itemIndex.
                val middle = (high - low) / 2 + low
                val middleStart = intervals[middle].a
                if (middleStart != itemIndex) {
                    if (middleStart >= itemIndex) {
                        high = middle - 1
                        continue
                    }
                    low = middle + 1
                    // If itemIndex falls before the next interval's start, middle is the answer.
                    // For example, with starts [0, 5, 10] and item 7, middle 1 is chosen.
                    if (itemIndex >= intervals[low].a) {
                        continue
                    }
                }
                low = middle
                break
            }
            return low
        }

        @JvmStatic
        fun Transition<*>.parseTransition(): TransitionAnimation {
            Log.d("ComposeAnimationParser", "Transition subscribed")
            val initialState = c().b()
            // Enum states expose every constant as a possible state. Any other state type yields
            // only the initial state. A null initial state throws.
            val enumConstants = initialState!!.javaClass.enumConstants
            val states: Set<*> = enumConstants?.toSet() ?: SetUtils.setOf(initialState)
            if (b == null) {
                initialState::class.simpleName
            }
            return TransitionAnimation(this, states)
        }

        @JvmStatic
        fun Transition<*>.parseAnimatedVisibility(): VisibilityAnimation {
            Log.d("ComposeAnimationParser", "AnimatedVisibility transition subscribed")
            return VisibilityAnimation(this)
        }

        @JvmStatic
        fun rowColumnMeasurePolicy(
            arrangementSpacing: Float,
            crossAxisAlignment: androidx.compose.foundation.layout.g_2,
            orientation: LayoutOrientation,
            arrangement: (Int, IntArray, LayoutDirection, Density, IntArray) -> Unit
        ): `RowColumnImplKt$rowColumnMeasurePolicy$1` {
            return `RowColumnImplKt$rowColumnMeasurePolicy$1`(arrangementSpacing, crossAxisAlignment, orientation, arrangement)
        }

        @JvmStatic
        fun combineHash(hash: Int, value: Int): Int {
            return HashUtils.combine(hash, value, 31)
        }
}
