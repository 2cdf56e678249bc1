/*
 * Lets one lambda act as both an RxJava Function and a Predicate.
 */
package com.vk.auth.entername

class ResultMapper2(@JvmField val caseIndex: Int, @JvmField val mapper: (Any?) -> Any?) : io.reactivex.rxjava3.functions.Predicate<Any?>, io.reactivex.rxjava3.functions.Function<Any?, Any?> {
    override fun apply(t1: Any?): Any? = mapper(t1)

    /**
     * Throws if mapper returns anything other than a non-null Boolean.
     */
    override fun test(t1: Any?): Boolean = mapper(t1) as Boolean
}
