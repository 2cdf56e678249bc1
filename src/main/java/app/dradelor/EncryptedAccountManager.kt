/*
 * Wraps an account-manager repository so that access tokens are stored encrypted with AES-GCM and
 * Base64-encoded, and are decrypted again when read. The key is built during construction from a
 * key seed, and construction throws if no seed is available. Reads, adds and updates catch any
 * exception, log it, and return an empty list or null. Every other call goes straight to the
 * delegate.
 */
package app.dradelor

import android.accounts.Account
import android.util.Base64
import com.vk.auth.accountmanager.AccountManagerData
import com.vk.auth.accountmanager.AccountManagerRepository
import com.vk.auth.accountmanager.SafeAccountManagerRepository
import com.vk.dto.common.id.UserId
import com.vk.silentauth.SilentAuthInfoUtils
import com.vk.superapp.core.utils.WebLogger
import java.nio.charset.StandardCharsets
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Тут немножечко дублирование...
 */
class EncryptedAccountManager(
    private val delegate: SafeAccountManagerRepository
) : AccountManagerRepository by delegate {
    /**
     * Built from the first 16 items of the key seed and set once, in init.
     */
    private val secretKey: ByteArray
    override fun getAccounts(): List<AccountManagerData> {
        return try {
            // Each stored token is Base64-decoded, decrypted and turned back into UTF-8 text. If
            // any single token fails, the whole call returns an empty list rather than the
            // accounts that succeeded.
            delegate.accounts().map { accountManagerData: AccountManagerData ->
                accountManagerData.withAccessToken(
                    String(
                        Cipher.getInstance("AES/GCM/NoPadding").apply {
                            // The GCM tag length is 128 bits and the IV is the companion value,
                            // which matches the parameters that addAccount and updateAccount use
                            // when encrypting.
                            init(
                                Cipher.DECRYPT_MODE,
                                SecretKeySpec(secretKey, "AES"),
                                GCMParameterSpec(128, Companion.iv)
                            )
                        }.doFinal(Base64.decode(accountManagerData.accessToken, Base64.DEFAULT)),
                        StandardCharsets.UTF_8
                    )
                )
            }
        } catch (e: Exception) {
            WebLogger.logThrowable(e)
            emptyList()
        }
    }

    override fun addAccount(data: AccountManagerData): Account? {
        return try {
            // Encrypts the UTF-8 token and Base64-encodes the ciphertext with its tag before the
            // delegate stores it, so getAccounts can reverse both steps.
            delegate.addAccount(
                data.withAccessToken(
                    Base64.encodeToString(
                        Cipher.getInstance("AES/GCM/NoPadding").apply {
                            init(Cipher.ENCRYPT_MODE, SecretKeySpec(secretKey, "AES"), GCMParameterSpec(128, Companion.iv))
                        }.doFinal(data.accessToken.toByteArray(StandardCharsets.UTF_8)), Base64.DEFAULT
                    )
                )
            )
        } catch (e: Exception) {
            WebLogger.logThrowable(e)
            null
        }
    }

    override fun updateAccount(data: AccountManagerData): Account? {
        return try {
            // Uses the same encoding as addAccount and returns null instead of throwing when
            // anything fails.
            delegate.updateAccount(
                data.withAccessToken(
                    Base64.encodeToString(
                        Cipher.getInstance("AES/GCM/NoPadding").apply {
                            init(Cipher.ENCRYPT_MODE, SecretKeySpec(secretKey, "AES"), GCMParameterSpec(128, Companion.iv))
                        }.doFinal(data.accessToken.toByteArray(StandardCharsets.UTF_8)), Base64.DEFAULT
                    )
                )
            )
        } catch (e: Exception) {
            WebLogger.logThrowable(e)
            null
        }
    }

    override fun hasAccount(userId: UserId): Boolean {
        return delegate.hasAccount(userId)
    }

    companion object {
        @Deprecated("")
        private val iv = "ecosystem.iv".toByteArray(StandardCharsets.UTF_8)
    }

    init {
        // Runs during construction, and a null seed aborts creation with IllegalStateException.
        val key = SilentAuthInfoUtils.getKeySeed(context())
        secretKey = key?.take(16)?.toByteArray()
            ?: throw IllegalStateException("Secret Key for account manager cannot be created")
    }
}
