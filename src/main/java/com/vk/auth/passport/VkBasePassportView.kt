/*
 * Builds the passport block in code as one horizontal row: a 48 dp avatar from the image
 * controller, a vertical column with a title and a subtitle, and an error line. The block is
 * always in one of three states: hidden (avatar and text invisible, so they keep their space),
 * content (the profile bound by PassportProfileBinder), or error (avatar and text gone, only the
 * error line shown). Attaching to a window asks the presenter to load the passport, and detaching
 * calls its finishAuth, so a subclass must provide [presenter] before the view is attached.
 */
package com.vk.auth.passport

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.image2.ImageController
import games.my.cloud.tv.R

/**
 * The passport block: the signed-in user's avatar, name and contact. A click goes to the
 * presenter (sign-in by the super app token, then the account screen); a failed load shows an
 * error line that reloads on click.
 */
abstract class VkBasePassportView @JvmOverloads constructor(
        ctx: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(ctx, attrs, defStyleAttr), PassportErrorView {

    abstract val presenter: VkBasePassportPresenter

    /** The newer passport is not offered here: the profile passport is always shown. */
    val useNewPassport: Boolean = false

    /**
     * Loads the avatar; its view is the first child of the row.
     */
    private val imageController = ImageController(context)
    private val content = LinearLayout(context).apply { orientation = VERTICAL }
    private val errorView = TextView(context)
    private val profileBinder: PassportProfileBinder

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // No field keeps the title and subtitle, so these ids are the only way to reach them; they
        // are set before the binder is built from this whole view.
        content.addView(TextView(context).apply { id = R.id.vk_passport_title })
        content.addView(TextView(context).apply { id = R.id.vk_passport_subtitle })
        addView(imageController.view, LayoutParams(dp(48), dp(48)))
        addView(content)
        addView(errorView)
        profileBinder = PassportProfileBinder(this, imageController)
        errorView.setOnClickListener(PassportClickListener(this, 0))
        // A tap anywhere on the block outside the error line goes to the presenter's showLoading.
        setOnClickListener { presenter.showLoading() }
        // Starts hidden until the presenter reports a result.
        hideContent()
    }

    abstract fun setFlowServiceName(flowService: String)

    abstract fun setFlowTypeField(flowType: String?)

    /**
     * The profile is bound before the views become visible, so the old data is never shown with
     * the new state.
     */
    override fun showContent(passportData: PassportData) {
        profileBinder.bindProfile(passportData.profile)
        errorView.visibility = GONE
        imageController.view.visibility = VISIBLE
        content.visibility = VISIBLE
    }

    /**
     * INVISIBLE rather than GONE keeps the row's size while nothing is shown.
     */
    override fun hideContent() {
        errorView.visibility = GONE
        imageController.view.visibility = INVISIBLE
        content.visibility = INVISIBLE
    }

    /**
     * The same network error text is shown whatever [error] is.
     */
    override fun showError(error: Throwable) {
        imageController.view.visibility = GONE
        content.visibility = GONE
        errorView.text = context.getString(R.string.vk_auth_load_network_error)
        errorView.visibility = VISIBLE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Every attach, including a re-attach, starts a new load.
        presenter.loadPassportData(false, true)
    }

    override fun onDetachedFromWindow() {
        // Runs before super, while the view is still attached.
        presenter.finishAuth()
        super.onDetachedFromWindow()
    }

    /**
     * Rounds down; for example, 48 at density 1.5 gives 72 px, and at density 1.33 it gives 63.
     */
    private fun dp(value: Int) = (value * resources.displayMetrics.density).toInt()
}
