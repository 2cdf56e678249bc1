package com.vk.auth.commonerror

/**
 * index is kept as a field only; accept ignores it and the result.
 */
class DispatchConsumer(
    @JvmField val index: Int,
    @JvmField val function: (Any?) -> Any?
) : io.reactivex.rxjava3.functions.Consumer<Any?> {
    // При любом index значение передаётся в function
    override fun accept(value: Any?) { function(value) }
}
