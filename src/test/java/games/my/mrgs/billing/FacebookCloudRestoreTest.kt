package games.my.mrgs.billing

import games.my.mrgs.utils.optional.BiConsumer
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The cloud store's restore: an unavailable store (answered through CallbackDelegate) lets a restore start again. */
@RunWith(RobolectricTestRunner::class)
class FacebookCloudRestoreTest {

    @Test
    @Suppress("UNCHECKED_CAST")
    fun restoreWithTheStoreUnavailableCanStartAgain() {
        val billing = FacebookCloudBilling(RuntimeEnvironment.getApplication())
        billing.productsBySku["sku"] = Any()
        // The store's readiness was asked for already (the library is not set up here).
        billing.billingReady = true

        billing.restoreTransaction()
        assertTrue(billing.restoring)
        // The store's readiness answer: unavailable.
        (billing.callbacks.single() as BiConsumer<Boolean, String?>).accept(false, null)
        assertFalse(billing.restoring)
    }
}
