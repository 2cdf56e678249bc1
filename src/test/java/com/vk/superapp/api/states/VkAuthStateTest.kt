/*
 * Writes a password sign-in VkAuthState to a Parcel and reads it back through CREATOR. It expects
 * the map c to keep every entry, including one added after creation, and the credentials to keep
 * the user name and password.
 */
package com.vk.superapp.api.states

import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VkAuthStateTest {

    @Test
    fun passwordSignInStateCrossesScreensInAParcel() {
        val state = VkAuthState.byLoginPassword("user", "secret", "sid-1", true)
        state.c["force_remove_link"] = "1"

        val parcel = Parcel.obtain()
        state.writeToParcel(parcel, 0)
        // Rewinds the parcel so that createFromParcel reads from the first written byte.
        parcel.setDataPosition(0)
        val restored = VkAuthState.CREATOR.createFromParcel(parcel)!!
        parcel.recycle()

        assertEquals(
            mapOf(
                "grant_type" to "password", "username" to "user", "password" to "secret",
                "sid" to "sid-1", "2fa_supported" to "1", "force_remove_link" to "1"
            ),
            restored.c
        )
        assertEquals("user", restored.credentials?.username)
        assertEquals("secret", restored.credentials?.password)
    }
}
