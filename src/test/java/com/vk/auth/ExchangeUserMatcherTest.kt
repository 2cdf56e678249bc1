/*
 * Checks ExchangeUserMatcher. It is built from the kept users, a sink for entries and a user id,
 * then invoked with exchange-token info. It adds back the entry for that id, filled with the
 * info's first name, last name and phone and the kept user's exchange token. The sign-in library
 * is started before each test and restored after it.
 */
package com.vk.auth

import com.vk.api.generated.auth.dto.AuthExchangeTokenInfoDto
import com.vk.api.sdk.auth.AccountProfileType
import com.vk.auth.main.UserEntries
import com.vk.dto.common.id.UserId
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A kept account found in the token info of its exchange token is kept again with the profile the info gives. */
@RunWith(RobolectricTestRunner::class)
class ExchangeUserMatcherTest {
    /**
     * Made when the test class is instantiated, before start runs, so it captures the library as
     * it was.
     */
    private val saved = SavedAuthLib()

    @Before
    fun start() = startAuthLib(RuntimeEnvironment.getApplication())

    @After
    fun restore() = saved.restore()

    @Test
    fun theMatchedAccountIsKeptWithItsProfile() {
        val kept = mutableListOf<UserEntries.UserEntry>()
        val source = object : UserEntries {
            override fun add(entry: UserEntries.UserEntry) { kept += entry }
        }
        val users = listOf(UserEntries.UserEntry(UserId(7), "Ann", null, "exchange-7", AccountProfileType.NORMAL))
        val info = AuthExchangeTokenInfoDto(AuthExchangeTokenInfoDto.User(UserId(7), "Ann", "Lee", "+70000000007", null, null), null)

        // The matcher is a function object: it is built with its inputs, then called with the
        // info.
        ExchangeUserMatcher(users, source, UserId(7))(info)

        // The names and phone come from the info, while the exchange token and profile type come
        // from the kept user.
        assertEquals(listOf(UserEntries.UserEntry(UserId(7), "Ann", "Lee", "+70000000007", null, null, "exchange-7", true,
            AccountProfileType.NORMAL)), kept)
    }
}
