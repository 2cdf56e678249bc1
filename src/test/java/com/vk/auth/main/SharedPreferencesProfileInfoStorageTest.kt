/*
 * Round-trips a profile through SharedPreferencesProfileInfoStorage, using a fresh instance for
 * each call over the same Robolectric application, and checks three things: the display fields
 * come back, sid and the access token do not, and saving null makes load return null.
 */
package com.vk.auth.main

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import profile.ProfileResponse

/** The signed-in user's short profile is kept for the next start and dropped on sign-out. */
@RunWith(RobolectricTestRunner::class)
class SharedPreferencesProfileInfoStorageTest {

    @Test
    fun profileIsKeptUntilClearedAndTheSessionPartsAreNotStored() {
        val context = RuntimeEnvironment.getApplication()
        SharedPreferencesProfileInfoStorage(context).save(
            ProfileResponse("Ann", "Lee", "+7 *** ** 12", "https://photo/200", "ann@example.org", "sid-1", "token-1")
        )

        // A new instance reads the profile back, so the values must have reached storage and not
        // just the saver's memory. The !! fails the test if nothing was kept.
        val loaded = SharedPreferencesProfileInfoStorage(context).load()!!
        assertEquals("Ann Lee", loaded.fullName())
        assertEquals("+7 *** ** 12", loaded.maskedContact)
        assertEquals("https://photo/200", loaded.avatarUrl)
        assertEquals("ann@example.org", loaded.email)
        // sid-1 and token-1 were passed to save, but they must come back null because they are not
        // persisted.
        assertNull(loaded.sid)
        assertNull(loaded.getAccessToken())

        // Saving null clears the kept profile.
        SharedPreferencesProfileInfoStorage(context).save(null)
        assertNull(SharedPreferencesProfileInfoStorage(context).load())
    }
}
