/*
 * Holds people-search filters (a status code, an age range and a relation) on top of the country
 * and city kept by SearchParams. isEmpty, update and copy delegate to isDefault and copyFrom, so
 * those two methods decide which fields count; copy fills a fresh instance through copyFrom.
 */
package com.vk.search.models

import com.vk.core.serialize.Serializer
import com.vk.superapp.api.dto.common.SearchParams

class VkPeopleSearchParams : SearchParams() {
    
    @JvmField
    var status = 0
    @JvmField
    var ageFrom = 0
    @JvmField
    var ageTo = 0
    @JvmField
    var relation = VkRelation.NONE

    /** The gender code (0 any, 1 female, 2 male) under the names the screen and the summary read. */
    val sex: Int
        get() = status
    val gender: Int
        get() = status
    val relationships: VkRelation
        get() = relation

    fun isEmpty(): Boolean = isDefault()

    fun update(sp: VkPeopleSearchParams) = copyFrom(sp)

    fun copy(): VkPeopleSearchParams = VkPeopleSearchParams().also { it.copyFrom(this) }
    
    /**
     * True only when the base fields and every field declared here still hold their initial
     * values; isEmpty reports the same result.
     */
    override fun isDefault(): Boolean {
        return super.isDefault() && status == 0 &&
                ageFrom == 0 && ageTo == 0 &&
                relation == VkRelation.NONE
    }
    
    /**
     * Sets countryId and city here instead of calling super.reset, then returns each field to the
     * value isDefault checks for.
     */
    override fun reset() {
        countryId = 0
        city = null
        status = 0
        ageFrom = 0
        ageTo = 0
        relation = VkRelation.NONE
    }
    
    fun copyFrom(sp: VkPeopleSearchParams) {
        countryId = sp.countryId
        city = sp.city
        status = sp.status
        ageFrom = sp.ageFrom
        ageTo = sp.ageTo
        relation = sp.relation
    }
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false
        
        val that = other as VkPeopleSearchParams
        
        if (status != that.status) return false
        if (ageFrom != that.ageFrom) return false
        if (ageTo != that.ageTo) return false
        if (relation != that.relation) return false
        
        return true
    }
    
    /**
     * Starts from countryId and folds in each field with multiplier 31, leaving city out; for
     * example, countryId 1, status 2 and both ages 0 give 33, 1023, then 31713 before the relation
     * hash is added.
     */
    override fun hashCode(): Int {
        var result = countryId
        result = 31 * result + status
        result = 31 * result + ageFrom
        result = 31 * result + ageTo
        result = 31 * result + relation.hashCode()
        return result
    }
    
    companion object CREATOR : Serializer.Creator<VkPeopleSearchParams> {
        /**
         * Returns a default instance without reading anything from the serializer.
         */
        override fun createFromSerializer(s: Serializer): VkPeopleSearchParams {
            return VkPeopleSearchParams()
        }
        
        override fun newArray(size: Int): Array<VkPeopleSearchParams?> {
            return arrayOfNulls(size)
        }
    }
}
