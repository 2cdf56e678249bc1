/*
 * Checks how ProviderComparator orders ComponentWeight entries, using Robolectric's package
 * manager. install registers a resolver for a provider's VIEW URI. The sorted list must put
 * entries whose own package answers that URI first, higher rank ahead, then the others, and null
 * last.
 */
package com.vk.auth.external

import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import androidx.test.core.app.ApplicationProvider
import com.vk.auth.oauth.vk.VkOAuthUrls
import com.vk.silentauth.client.ComponentWeight
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProviderComparatorTest {

    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()

    /**
     * Makes the package manager answer the VIEW intent for pkg's provider URI with an activity in
     * handlerPkg; a different handlerPkg makes another app the one answering.
     */
    private fun install(pkg: String, handlerPkg: String = pkg) {
        val info = ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = handlerPkg; name = "$handlerPkg.Auth" }
        }
        shadowOf(context.packageManager)
            .addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, VkOAuthUrls.getProviderUri(pkg)), info)
    }

    private fun provider(pkg: String, rank: Int) = ComponentWeight(ComponentName(pkg, "$pkg.Service"), rank)

    @Test
    fun installedProvidersComeFirstThenHigherRankAndNullsLast() {
        install("app.a")
        install("app.c")
        // Another app answering b's address does not make b installed.
        install("app.b", handlerPkg = "app.other")
        val a = provider("app.a", 3)
        val b = provider("app.b", 9)
        val c = provider("app.c", 7)

        val sorted = listOf(b, null, a, c).sortedWith(ProviderComparator(context))

        // a (rank 3) and c (rank 7) are installed, so c comes before a; b has rank 9 but is not
        // installed, so it comes after both; null goes last.
        assertEquals(listOf(c, a, b, null), sorted)
    }
}
