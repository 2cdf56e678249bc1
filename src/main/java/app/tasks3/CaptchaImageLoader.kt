/*
 * Type 0 hands the second argument, as an Exception, to K on field b of the first argument. Any
 * other type downloads the image at a captcha URL on the calling thread, decodes it there, and
 * posts the bitmap with the activity to the main thread.
 */
package app.tasks3

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.google.android.exoplayer2.audio.a_2
import com.google.android.exoplayer2.x_2
import com.vk.api.sdk.OkHttpProvider
import com.vk.api.sdk.VKScheduler
import com.vk.api.sdk.ui.VKCaptchaActivity
import okhttp3.Request
import okhttp3.ResponseBody

class CaptchaImageLoader(val type: Int, val first: Any, val second: Any) : Runnable {
  override fun run() {
    when(type) {
      0 -> (first as a_2.a_3).b.K(second as Exception)
      else -> {
        val captchaUrl: String = first as String
        val captchaActivity: VKCaptchaActivity = second as VKCaptchaActivity
        var response: ResponseBody? = null
        var image: ByteArray? = null
        try {
          val request: Request = Request.Builder().url(captchaUrl).build()
          response = OkHttpProvider.DefaultProvider().getClient().newCall(request).execute().body
          image = response?.bytes()
        } catch (ignored: Exception) {
          //do nothing
        } finally {
          // The body is closed whether bytes() succeeded or threw.
          response?.close()
        }
        // Any failure leaves image or bitmap null and nothing is posted; decoding happens here so the main
        // thread only gets the finished bitmap.
        image?.let {
          // Undecodable bytes give null, and run returns without posting anything.
          val bitmap: Bitmap = BitmapFactory.decodeByteArray(it, 0, it.size) ?: return
          VKScheduler.runOnMainThread(x_2(1,
              captchaActivity, bitmap))
        }
      }
    }
  }
}
