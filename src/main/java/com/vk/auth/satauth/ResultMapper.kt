package com.vk.auth.satauth

class ResultMapper<T, R>(
    private val kind: Int,
    private val function: (T) -> R
) : io.reactivex.rxjava3.functions.Function<T, R> {

    // each kind wraps a function with a different result type
    override fun apply(t: T): R {
        // Every kind applies function the same way, so kind has no effect on the result.
        return when (kind) {
            0 -> function(t)
            1 -> function(t)
            else -> function(t)
        }
    }
}
