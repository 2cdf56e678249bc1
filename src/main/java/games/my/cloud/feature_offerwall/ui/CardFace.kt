/*
 * Two card faces with angles 0 and -180; flip returns the other, so two flips restore it.
 */
package games.my.cloud.feature_offerwall.ui

enum class CardFace(val angle: Float) {
    FRONT(0f) {
        override fun flip(): CardFace = BACK
    },
    BACK(-180f) {
        override fun flip(): CardFace = FRONT
    };

    abstract fun flip(): CardFace
}
