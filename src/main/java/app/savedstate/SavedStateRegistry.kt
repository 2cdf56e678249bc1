package app.savedstate

/** The saved-state registry of an owner: [f] tells whether its state may be saved now (started, not stopped). */
open class SavedStateRegistry {
    @JvmField
    var f: Boolean = false
}
