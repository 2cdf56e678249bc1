package modal

/** The shape a modal sheet's photo is cut to. */
enum class ImageStyle {
    ROUNDED,
    CIRCLE
}
