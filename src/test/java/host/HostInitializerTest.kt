/*
 * Checks that building a HostInitializer leaves k_2.a alone when nothing is saved, and sets it to
 * a host saved under the superapp core host preference. The static field is restored in finally,
 * so other tests never see the changed value.
 */
package host

import android.app.Application
import com.vk.api.sdk.k_2
import com.vk.core.preference.Preference
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HostInitializerTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun aSavedHostBecomesTheApiDomainNoneKeepsIt() {
        val before = k_2.a
        try {
            HostInitializer(app)
            assertEquals(before, k_2.a)

            Preference.d(app)
            Preference.putString("com.vk.superapp.core.host", "vk_sak_core_host", "api.saved.test")
            HostInitializer(app)
            assertEquals("api.saved.test", k_2.a)
        } finally {
            k_2.a = before
        }
    }
}
