package com.vk.auth.commonerror

/**
 * accept never reads index, and the function's result is dropped.
 */
class FunctionConsumer(
    @JvmField val index: Int,
    @JvmField val function: (Any?) -> Any?
) : io.reactivex.rxjava3.functions.Consumer<Any?> {
    // При любом index значение передаётся в function
    override fun accept(value: Any?) { function(value) }
}
