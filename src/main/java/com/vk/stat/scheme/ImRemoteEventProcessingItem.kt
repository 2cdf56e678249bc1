/*
 * Records the steps and timing of processing one remote event as a benchmark event. The event id
 * appears twice. One copy is a transient public eventId that Gson skips and that equals and
 * hashCode use. The other is a ValidatedString buffer that Gson writes under "event_id".
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName
import app.ui.util.ErrorFactory
import app.analytics.events.ValidatedString

class ImRemoteEventProcessingItem : SchemeStat.EventBenchmarkMain.SchemeEvent {

    
    @SerializedName("steps")
    private val steps : List<Any>? = null
    
    @JvmField
    @Transient
    val eventId: String? = null
    
    @SerializedName("event_received_time")
    private val eventReceivedTime : Long? = null
    
    @SerializedName("event_processing_finished_time")
    private val eventProcessingFinishedTime : Long? = null

    /**
     * The buffer is built with the ErrorFactory.maxLength(64) rule. Kotlin runs property
     * initializers and init blocks in declaration order, so the init block below sees this buffer
     * already built when it passes null through setIfValid.
     */
    @SerializedName("event_id")
    private val eventIdBuffer = ValidatedString(ErrorFactory.maxLength(64))

    init {
        eventIdBuffer.setIfValid(null)
    }
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImRemoteEventProcessingItem) return false

        if (steps != other.steps) return false
        if (eventId != other.eventId) return false
        if (eventReceivedTime != other.eventReceivedTime) return false
        if (eventProcessingFinishedTime != other.eventProcessingFinishedTime) return false

        return true
    }

    override fun hashCode(): Int {
        var result = steps?.hashCode() ?: 0
        result = 31 * result + (eventId?.hashCode() ?: 0)
        result = 31 * result + (eventReceivedTime?.hashCode() ?: 0)
        result = 31 * result + (eventProcessingFinishedTime?.hashCode() ?: 0)
        return result
    }

    override fun toString() = "TypeImRemoteEventProcessingItem(steps=$steps, eventId=$eventId, eventReceivedTime=$eventReceivedTime, eventProcessingFinishedTime=$eventProcessingFinishedTime)"
}
