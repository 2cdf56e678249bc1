/*
 * Adapts a Kotlin function to an RxJava3 Consumer so it can be passed to subscribe.
 */
package com.vk.auth.enterphone.choosecountry

// Every kind forwards the event to the wrapped action.
class ActionConsumer<T>(kind: Int, action: (T) -> Unit) : io.reactivex.rxjava3.functions.Consumer<T> {

    private val kind: Int
    private val action: (T) -> Unit

    init {
        this.kind = kind
        this.action = action
    }

    override fun accept(event: T) {
        // kind selects one of the branches for 0 to 5, and any other value skips the when and
        // reaches the same call below it, so accept invokes the action exactly once per event.
        when (kind) {
            0 -> {
                action.invoke(event)
                return
            }

            1 -> {
                action.invoke(event)
                return
            }

            2 -> {
                action.invoke(event)
                return
            }

            3 -> {
                action.invoke(event)
                return
            }

            4 -> {
                action.invoke(event)
                return
            }

            5 -> {
                action.invoke(event)
                return
            }
        }
        action.invoke(event)
    }
}
