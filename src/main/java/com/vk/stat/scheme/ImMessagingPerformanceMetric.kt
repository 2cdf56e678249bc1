/*
 * Describes one timed span of messaging work for a benchmark event: a trace id, its own span id,
 * optional links to a parent span and a previous span, a duration and two lists of custom fields.
 * Gson fills and writes the fields under their snake_case keys. Equality, hashing and toString
 * each cover all ten fields in declaration order.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

class ImMessagingPerformanceMetric : SchemeStat.EventBenchmarkMain.SchemeEvent {

    
    @SerializedName("trace_id")
    private var traceId : String? = null
    
    /**
     * spanId and duration are primitive Longs that default to 0. parentSpanId and prevSpanId are
     * nullable, so a missing parent or previous span stays null rather than becoming 0.
     */
    @SerializedName("span_id")
    private var spanId : Long = 0
    
    @SerializedName("name")
    private var name : String? = null
    
    @SerializedName("actor")
    private var actor : String? = null
    
    @SerializedName("category")
    private var category : String? = null
    
    @SerializedName("duration")
    private var duration : Long = 0
    
    @SerializedName("parent_span_id")
    private var parentSpanId : Long? = null
    
    @SerializedName("prev_span_id")
    private var prevSpanId : Long? = null
    
    /**
     * Both custom field lists are typed List<Any>. Equals compares them element by element with
     * each element's own equals, so the same values in a different order make two metrics unequal.
     */
    @SerializedName("custom_fields_int")
    private var customFieldsInt : List<Any>? = null
    
    @SerializedName("custom_fields_str")
    private var customFieldsStr : List<Any>? = null
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImMessagingPerformanceMetric) return false

        if (traceId != other.traceId) return false
        if (spanId != other.spanId) return false
        if (name != other.name) return false
        if (actor != other.actor) return false
        if (category != other.category) return false
        if (duration != other.duration) return false
        if (parentSpanId != other.parentSpanId) return false
        if (prevSpanId != other.prevSpanId) return false
        if (customFieldsInt != other.customFieldsInt) return false
        if (customFieldsStr != other.customFieldsStr) return false

        return true
    }

    override fun hashCode(): Int {
        // the trace id may be null here
        var result = traceId?.hashCode() ?: 0
        // Primitive fields hash with no null check. For example, spanId 7 after a null traceId
        // gives 31*0 + 7 = 7 at this step.
        result = 31 * result + spanId.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (actor?.hashCode() ?: 0)
        result = 31 * result + (category?.hashCode() ?: 0)
        result = 31 * result + duration.hashCode()
        result = 31 * result + (parentSpanId?.hashCode() ?: 0)
        result = 31 * result + (prevSpanId?.hashCode() ?: 0)
        result = 31 * result + (customFieldsInt?.hashCode() ?: 0)
        result = 31 * result + (customFieldsStr?.hashCode() ?: 0)
        return result
    }

    override fun toString() = "TypeImMessagingPerformanceMetric(traceId=$traceId, spanId=$spanId, name=$name, actor=$actor, category=$category, duration=$duration, parentSpanId=$parentSpanId, prevSpanId=$prevSpanId, customFieldsInt=$customFieldsInt, customFieldsStr=$customFieldsStr)"
}
