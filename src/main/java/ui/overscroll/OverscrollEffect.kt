/*
 * Replaces the edge glow of a RecyclerView with a bounce: pulls move the whole list along Y, and
 * releases or flings start a spring that brings translationY back to zero. Each instance serves
 * one edge, and the bottom edge flips signs so the list moves away from that edge. Only one spring
 * is kept, and a new pull or fling cancels it so it does not fight the finger.
 */
package ui.overscroll

import android.content.Context
import android.graphics.Canvas
import android.widget.EdgeEffect
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.EdgeEffectFactory.DIRECTION_BOTTOM

class OverscrollEffect(
    private val direction: Int,
    private val recyclerView: RecyclerView,
    private val config: OverscrollConfig,
    context: Context,
) : EdgeEffect(context) {

    private var currentAnimation: SpringAnimation? = null

    /**
     * Nothing is drawn; the visible effect is the translation alone.
     */
    override fun draw(canvas: Canvas): Boolean = false

    override fun isFinished(): Boolean {
        // Finished when no spring has been started yet or the last one has stopped.
        return currentAnimation?.isRunning?.not() ?: true
    }

    override fun onAbsorb(velocity: Int) {
        super.onAbsorb(velocity)

        val multiplier = if (direction == DIRECTION_BOTTOM) -1 else +1
        val velocityScaled = velocity * multiplier

        // For example, a fling of 1000 px/s at the bottom edge starts the spring at -500.
        val velocityScaledWithFactor = velocityScaled * config.absorbFactor
        currentAnimation?.cancel()

        currentAnimation = createSpringAnimation()
            .apply {
                setStartVelocity(velocityScaledWithFactor)
                start()
            }
    }

    override fun onPull(deltaDistance: Float) {
        super.onPull(deltaDistance)
        translateView(deltaDistance)
    }

    override fun onPull(deltaDistance: Float, displacement: Float) {
        super.onPull(deltaDistance, displacement)
        translateView(deltaDistance)
    }

    override fun onRelease() {
        super.onRelease()
        // Springs back only when the list is actually displaced.
        if (recyclerView.translationY != 0f) {
            currentAnimation = createSpringAnimation()
                .apply {
                    start()
                }
        }
    }

    private fun translateView(deltaDistance: Float) {
        val multiplier = if (direction == DIRECTION_BOTTOM) -1 else +1
        // With a width of 1000 and a pull of 0.1 at the top, the list moves down by 20 px.
        recyclerView.translationY += (recyclerView.width * multiplier * deltaDistance) * config.pullFactor
        currentAnimation?.cancel()
    }

    private fun createSpringAnimation() = SpringAnimation(recyclerView, DynamicAnimation.TRANSLATION_Y)
        .setSpring(
            SpringForce().apply {
                setFinalPosition(0f)
                // A ratio below 1 lets the list overshoot zero slightly before it settles.
                setDampingRatio(0.5f)
                setStiffness(200f)
            }
        )
}
