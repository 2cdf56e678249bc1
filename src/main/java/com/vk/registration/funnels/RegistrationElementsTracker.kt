/*
 * Records the first and latest time each registration element was interacted with, and reports a
 * funnel event only on the first interaction. trackElement looks up the element's previous entry
 * in the shared map, takes the current time from the stat sink, and stores either a new pair or
 * one that keeps the original first time. InteractionTime is a serializable value pair compared by
 * both of its times.
 */
package com.vk.registration.funnels

import com.vk.stat.Stat
import com.vk.stat.sak.scheme.SchemeStatSak.TypeRegistrationItem.EventType
import java.io.Serializable
import stat.DefaultStatSink
import stat.StatSink

object RegistrationElementsTracker : RegistrationFunnelHelpers
{
    // Keyed by the wider TrackingElement type, though trackElement only ever writes Registration
    // keys; elements returns this same map.
    @JvmField
    val interactionTimes : HashMap<TrackingElement, InteractionTime> = HashMap<TrackingElement, InteractionTime>()
    /** The tracked elements, under the name the sign-in flow clears them by. */
    val elements : HashMap<TrackingElement, InteractionTime>
        get() = interactionTimes

    // Taken once, when the object initializes: the settings' sink if both exist, otherwise a
    // DefaultStatSink; later changes to Stat.settings do not reach it.
    @JvmField
    val statSink : StatSink = Stat.settings?.statSink ?: DefaultStatSink()

    // =============================================================================================
    fun trackElement(trackingElement : TrackingElement.Registration, type : EventType?)
    {
        val oldTime = interactionTimes[trackingElement]
        // Computed before the write below, because after it the lookup would always find an entry.
        val isNew = oldTime == null
        val newTime = statSink.currentTime()

        interactionTimes[trackingElement] = when
        {
            // Example: first seen at 100 and touched again at 250 gives (100, 250).
            oldTime != null -> InteractionTime.withLastTime(oldTime, newTime)

            else -> InteractionTime(newTime, newTime)
        }

        // The event is reported only on the first interaction with the element
        if (isNew && type != null)
        {
            // A null type still updates the times but reports nothing; once the map is cleared,
            // the next call counts as first again.
            RegistrationFunnelsTracker.trackEvent(type)
        }
    }
    // ---------------------------------------------------------------------------------------------

    // =============================================================================================
    class InteractionTime(val firstTime : Long, val lastTime : Long) : Serializable
    {
        // Yields (0, 0).
        constructor() : this(0, 0)

        // -----------------------------------------------------------------------------------------
        companion object
        {
            fun withLastTime(oldTime : InteractionTime, newTime : Long) : InteractionTime
            {
                return InteractionTime(oldTime.firstTime, newTime)
            }
        }
        // -----------------------------------------------------------------------------------------

        // =========================================================================================
        override fun equals(other : Any?) : Boolean
        {
            return when
            {
                this === other -> true

                other !is InteractionTime -> false

                firstTime != other.firstTime -> false

                lastTime != other.lastTime -> false

                else -> true
            }
        }
        // -----------------------------------------------------------------------------------------

        // =========================================================================================
        override fun hashCode() : Int
        {
            // Combines both fields, as equals compares both, so equal pairs hash alike.
            var result = firstTime.hashCode()

            result = (31 * result) + lastTime.hashCode()

            return result
        }
        // -----------------------------------------------------------------------------------------

        // =========================================================================================
        override fun toString() : String
        {
            return "InteractionTime(firstTime=$firstTime, lastTime=$lastTime)"
        }
        // -----------------------------------------------------------------------------------------
    }
    // ---------------------------------------------------------------------------------------------
}
