package com.vk.auth.commonerror

class MappedConsumer(
    @JvmField val index: Int,
    @JvmField val function: (Any?) -> Any?
) : io.reactivex.rxjava3.functions.Consumer<Any?> {
    // При любом index значение передаётся в function
    override fun accept(value: Any?) {
        // The returned value is discarded; accept has no result of its own.
        function(value)
    }
}
