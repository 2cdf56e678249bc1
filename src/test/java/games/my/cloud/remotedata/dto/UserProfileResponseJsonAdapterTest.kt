package games.my.cloud.remotedata.dto

import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class UserProfileResponseJsonAdapterTest {
    // The server may send null for the minutes and flags; the rest of the profile still reads.
    @Test
    fun nullMinutesAndFlagsReadAsNull() {
        val adapter = Moshi.Builder().build().adapter(UserProfileResponse::class.java)

        val profile = adapter.fromJson("""{"username":"vera","minutes_balance":null,"is_terms_outdated":null}""")!!

        assertEquals("vera", profile.username)
        assertNull(profile.minutesBalance)
        assertNull(profile.isTermsOutdated)
    }
}
