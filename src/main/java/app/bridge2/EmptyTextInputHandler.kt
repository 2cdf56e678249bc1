package app.bridge2

/** The superapp kit's default text-input handler: mini apps get no custom text input. */
class EmptyTextInputHandler
