package games.my.cloud.remotedata.dto

import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class UserProfileResponseJsonAdapterTest {
    // The server may send null for the minutes, the flags and the session's user id and verification; the rest of the
    // profile still reads.
    @Test
    fun nullNumbersAndFlagsReadAsNull() {
        val adapter = Moshi.Builder().build().adapter(UserProfileResponse::class.java)

        val profile = adapter.fromJson("""{"username":"vera","minutes_balance":null,"is_terms_outdated":null,
            "session":{"user_id":null,"login":"vera","is_verified":null}}""")!!

        assertEquals("vera", profile.username)
        assertNull(profile.minutesBalance)
        assertNull(profile.isTermsOutdated)
        assertEquals("vera", profile.session!!.login)
        assertNull(profile.session!!.userId)
        assertNull(profile.session!!.isVerified)
    }
}
