package games.my.cloud.remotedata.dto

import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class UserProfileSessionResponseJsonAdapterTest {
    // A session with null user_id and is_verified still reads, those two as null.
    @Test
    fun nullUserIdAndVerifiedReadAsNull() {
        val adapter = Moshi.Builder().build().adapter(UserProfileSessionResponse::class.java)

        val session = adapter.fromJson("""{"user_id":null,"login":"vera","is_verified":null}""")!!

        assertEquals("vera", session.login)
        assertNull(session.userId)
        assertNull(session.isVerified)
    }
}
