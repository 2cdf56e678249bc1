package com.vk.auth.accountmanager

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Application
import android.content.pm.Signature
import com.vk.dto.common.id.UserId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The signed-in account is kept in the system accounts, its token encrypted. */
@RunWith(RobolectricTestRunner::class)
class AccountManagerFactoryTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    /** A store that has saved Ann Lee's account, with token-7. */
    private fun storeWithAnAccount(): AccountManagerRepositoryProxy {
        // The key comes from the app's signing certificate, which a device always has.
        @Suppress("DEPRECATION")
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signatures =
            arrayOf(Signature("30820122300d06092a864886f70d01010105000382010f003082010a"))
        val store = AccountManagerFactory().create { app }!!

        store.saveAccount(AccountManagerData(UserId(7), "Ann Lee", "token-7", "secret-7", 3600, "hash-7", 1000L, 0))
        return store
    }

    @Test
    fun savedAccountIsKeptWithItsTokenEncrypted() {
        val store = storeWithAnAccount()

        val account = Account("Ann Lee", store.getAccountType())
        val stored = AccountManager.get(app).getUserData(account, "access_token")
        assertNotNull(stored)
        assertNotEquals("token-7", stored)
        assertEquals("7", AccountManager.get(app).getUserData(account, "uid"))
        assertEquals("secret-7", AccountManager.get(app).getUserData(account, "secret"))
    }

    @Test
    fun aSavedTokenIsReadBackDecrypted() {
        val store = storeWithAnAccount()
        // A device shows the app the accounts of its own type; the stand-in is told so.
        shadowOf(AccountManager.get(app)).addAccount(Account("Ann Lee", store.getAccountType()), app.packageName)

        assertEquals(listOf("token-7"), store.accounts().map { it.accessToken }.distinct())
    }
}
