package images

import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.vk.superapp.api.core.SuperappApiCore
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.core.SingleOnSubscribe

/** Loads the image at [url] as a bitmap (Glide, on the subscribing thread); a failed load is the single's error. */
class ImageLoadOnSubscribe(private val url: String) : SingleOnSubscribe<Bitmap> {
    override fun subscribe(emitter: SingleEmitter<Bitmap>) {
        try {
            emitter.onSuccess(Glide.with(SuperappApiCore.config.application).asBitmap().load(url).submit().get())
        } catch (e: Exception) {
            emitter.tryOnError(e)
        }
    }
}
