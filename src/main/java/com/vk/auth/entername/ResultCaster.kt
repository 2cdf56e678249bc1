/*
 * Adapts a lambda to an RxJava Function, returning the mapper's result unchanged.
 */
package com.vk.auth.entername

class ResultCaster(@JvmField val caseIndex: Int, @JvmField val mapper: (Any?) -> Any?) : io.reactivex.rxjava3.functions.Function<Any?, Any?> {
    override fun apply(t1: Any?): Any? = mapper(t1)
}
