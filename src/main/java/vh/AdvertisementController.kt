/*
 * Controller contract with prepare and show steps, plus two empty callback interfaces.
 */
package vh

interface AdvertisementController {
    fun prepare()
    fun show()

    interface OnAdvertisementResultCallback {
    }

    interface OnBannerAdvertisementResultCallback {
    }
}
