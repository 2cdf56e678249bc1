/*
 * Holds a test class and test name as a navigation-screen payload that Gson maps to "test_class"
 * and "test_name". Equality, hashing and toString read the same two fields, so equal items hash
 * alike.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

class AutotestItem : SchemeStat.NavigationScreenInfoItem.Payload {

    
    @SerializedName("test_class")
    private val testClass : String? = null
    
    @SerializedName("test_name")
    private val testName : String? = null
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AutotestItem) return false

        if (testClass != other.testClass) return false
        if (testName != other.testName) return false

        return true
    }

    /**
     * With both fields null the result is 0. With only testName set to a string that hashes to h,
     * it is 31*0 + h = h.
     */
    override fun hashCode(): Int {
        var result = testClass?.hashCode() ?: 0
        result = 31 * result + (testName?.hashCode() ?: 0)
        return result
    }

    override fun toString() = "TypeAutotestItem(testClass=$testClass, testName=$testName)"
}
