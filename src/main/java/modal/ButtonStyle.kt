package modal

/** How a modal sheet's buttons are drawn: side by side, or one under the other. */
enum class ButtonStyle {
    INLINE,
    STACKED
}
