/*
 * Wraps several unrelated deferred actions in one Runnable and picks the action by kind, casting
 * the three untyped fields to whatever that branch needs. The first constructor fixes kind to 1,
 * and the second takes kind explicitly, so callers must place each value in the field that the
 * chosen branch casts. Kind 0 passes a result to a listener that fires once, kind 2 sets up key
 * storage under a write lock, and any kind other than 0, 1 or 2 opens a subscription-cancel sheet.
 */
package ads

import adresult.AdResult
import com.vk.core.preference.crypto.EncryptionException
import com.vk.superapp.api.dto.app.GameSubscription
import com.vk.superapp.browser.internal.ui.sheet.ConfirmSubscriptionCancelBottomSheet
import com.vk.superapp.browser.ui.VkBrowserView
import java.security.KeyStore
import javax.crypto.Cipher

class ActionRunnable : Runnable {

    @JvmField
    val kind: Int
    @JvmField
    val target: Any?
    @JvmField
    val arg: Any?
    @JvmField
    val extra: Any?

    constructor(tracker: com.my.tracker.obfuscated.u_2, arg: String, extra: String) {
        kind = 1
        target = tracker
        this.arg = arg
        this.extra = extra
    }

    /**
     * Parameter order differs from field order, because extra comes before arg here.
     */
    constructor(target: Any?, extra: Any?, arg: Any?, kind: Int) {
        this.kind = kind
        this.target = target
        this.extra = extra
        this.arg = arg
    }

    override fun run() {
        when (kind) {
            0 -> {
                val e1 = target as com.my.target.e_2
                val result = extra as AdResult
                val str = arg as String
                val c4 = e1.e
                if (c4 != null) {
                    c4.b(result, str)
                    // Clearing e after the call means a second run finds null and does nothing, so
                    // the listener fires at most once.
                    e1.e = null
                }
            }
            1 -> com.my.tracker.obfuscated.u_2.b(target as com.my.tracker.obfuscated.u_2, arg as String, extra as String)
            2 -> {
                val crypto = target as com.vk.core.preference.crypto.a_2
                val masterKeyCreationCallback = arg as Function0<*>
                @Suppress("UNCHECKED_CAST")
                val function = extra as Function1<Any?, Any?>
                val lock = crypto.b
                val lock2 = lock.readLock()
                // Release held read locks before taking the write lock, restore them afterwards
                var readHoldCount = 0
                // If this thread holds the write lock, readHoldCount stays 0 and no read holds are
                // dropped. With two read holds and no write hold, both are released first, because
                // a ReentrantReadWriteLock cannot upgrade a read hold to a write lock.
                if (lock.writeHoldCount == 0) {
                    readHoldCount = lock.readHoldCount
                }
                for (i in 0 until readHoldCount) {
                    lock2.unlock()
                }
                val lock3 = lock.writeLock()
                lock3.lock()
                try {
                    val latch = crypto.d
                    // Setup runs only while the latch count is nonzero. countDown sits in finally,
                    // so a failed attempt still counts down.
                    if (latch.count != 0L) {
                        try {
                            val keyStore = KeyStore.getInstance("AndroidKeyStore")
                            crypto.e = keyStore
                            keyStore.load(null)
                            crypto.f = Cipher.getInstance("AES/CBC/PKCS7Padding")
                            // When crypto.e() returns false, b() runs and then the callback. Any
                            // exception in this block is passed to function as an
                            // EncryptionException instead of propagating.
                            if (!crypto.e()) {
                                com.vk.core.preference.crypto.a_2.b()
                                masterKeyCreationCallback.invoke()
                            }
                        } catch (exception: Exception) {
                            function.invoke(EncryptionException("Failed to run init", exception))
                        } finally {
                            latch.countDown()
                        }
                    }
                } finally {
                    // Read holds are taken back before the write lock is released, which the lock
                    // allows as a downgrade, so the thread never holds no lock in between.
                    for (i in 0 until readHoldCount) {
                        lock2.lock()
                    }
                    lock3.unlock()
                }
            }
            else -> {
                val view = target as VkBrowserView
                val subscription = extra as GameSubscription
                val subject = arg as io.reactivex.rxjava3.subjects.a_2<*>
                val listener = com.vk.superapp.browser.ui.j0_2(view, subject)
                val context = view.a_5
                ConfirmSubscriptionCancelBottomSheet(context, listener).a(subscription)
            }
        }
    }
}
