package com.vk.auth.base

import android.content.Intent
import android.widget.ImageView

/**
 * The presenter of a sign-in screen: it gets the screen's view while the view exists.
 */
interface AuthPresenter<V> {

    fun attachView(view: V)

    fun detachView()

    /** True when the presenter consumed the result of an activity it started. */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean = false

    /** The screen's logo, for presenters that change it. */
    fun setLogo(logo: ImageView) = Unit
}
