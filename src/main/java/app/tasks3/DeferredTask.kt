/*
 * Types 0 and 1 forward their three arguments to other code. Any other type loads certificates
 * from a stream into the pinned store through a BKS keystore, sets its state to Loaded and calls
 * onLoaded on each listener. On any failure it logs the error, sets the state to Failed with the
 * throwable and calls onError on each listener.
 */
package app.tasks3

import app.config.ConfigEntry
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.audio.a_2
import com.my.tracker.obfuscated.p_2
import com.vk.log.L
import com.vk.sslpinning.network.okhttp.security.PinnedCertificates as SslKeyStore
import java.io.BufferedInputStream
import java.security.KeyStore

class DeferredTask(
  val first: Any,
  val second: Any,
  val third: Any,
  val type: Int
) : Runnable {
  override fun run() {
    when(type) {
      0 -> (first as a_2.a_3).b.C(second as Format, third
          as ConfigEntry)
      1 -> p_2.z(first as p_2, second as p_2.a_2, third
          as List<*>)
      else -> run(first as SslKeyStore, second as BufferedInputStream, third as String)
    }
  }

  private fun run(
    store: SslKeyStore,
    lis: BufferedInputStream,
    psw: String
  ) {
    // A listener that throws in onLoaded also lands in onFailure, so listeners can get onError
    // after onLoaded.
    runCatching {
      val t: KeyStore = KeyStore.getInstance("BKS")
      store.load(lis, t, psw)
      store.Sources.addAll(store.openConnection)
      synchronized(store.state) {
        store.state = SslKeyStore.State.Loaded; Unit
      }
      for (m: SslKeyStore.Listener in store.closeQuietly) {
        m.onLoaded()
      }
    }.onFailure {
      L.d(it, "SSLKeyStore", "Can't load SSL certificates")
      synchronized(store.state) {
        store.state = SslKeyStore.State.Failed(it); Unit
      }
      for (m: SslKeyStore.Listener in store.closeQuietly) {
        m.onError(it)
      }
    }
  }
}
