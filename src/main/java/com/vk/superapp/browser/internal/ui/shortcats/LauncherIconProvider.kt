/*
 * Produces a lazily loaded shortcut holder that pairs the mini app with a bitmap icon sized for
 * the launcher. get first works out the largest icon size the system accepts. It then takes the
 * URL of the app's image for that size and loads it through a Single. The loaded bitmap is mapped
 * into a ShortcutInfoHolder.
 */
package com.vk.superapp.browser.internal.ui.shortcats

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.pm.ShortcutManager
import android.os.Build
import androidx.core.graphics.drawable.IconCompat
import app.ui.util.ServiceLocator
import com.vk.superapp.api.dto.app.WebApiApplication
import func.ThrowingSupplier
import images.ImageLoadOnSubscribe
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.internal.operators.single.SingleCreate

class LauncherIconProvider(private val app: WebApiApplication, private val activity: Activity) :
    ThrowingSupplier<Single<ShortcutInfoHolder>> {

    override fun get(): Single<ShortcutInfoHolder> {
        // Before API 25 the size is the launcher's large icon size; from API 25 on it is the
        // larger side of the shortcut limits, so a 192x144 limit gives 192.
        val maxSize = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            (activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).launcherLargeIconSize
        } else {
            (activity.getSystemService(Context.SHORTCUT_SERVICE) as ShortcutManager).let {
                Math.max(it.iconMaxWidth, it.iconMaxHeight)
            }
        }
        val url = app.icon.getImageForSize(maxSize).url
        ServiceLocator.imageBridge()
        return SingleCreate(ImageLoadOnSubscribe(url)).map { bitmap ->
            ShortcutInfoHolder(app, IconCompat.createWithBitmap(bitmap))
        }
    }
}
