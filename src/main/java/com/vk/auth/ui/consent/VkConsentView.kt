/*
 * Builds the consent screen in code as a FrameLayout that stacks three children: content (the app
 * list, the scope description and the links), a progress bar and an error panel with a retry
 * button. Attaching hands the view to a presenter made from the screen's data, and that presenter
 * fills the apps and links and loads the scopes of the selected app. Detaching releases the
 * presenter's current load. The show helper builds the data for the host app and opens the screen
 * in a bottom sheet.
 */
package com.vk.auth.ui.consent

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vk.auth.main.VkClientAuthLib
import com.vk.core.ui.bottomsheet.ModalBottomSheet
import com.vk.registration.funnels.RegistrationFunnel
import games.my.cloud.tv.R

/**
 * The consent screen: what data the apps get (their scopes) and the legal links; a progress while
 * the scopes load and an error with a retry when they fail.
 */
class VkConsentView(context: Context, data: VkConsentScreenContract.Data) : FrameLayout(context), ConsentView {

    /**
     * Each view makes its own presenter, so the selection and the load belong to this view only.
     */
    val presenter = VkConsentScreenPresenter(data)

    /**
     * A tap on a row makes the presenter reselect the app and load its scopes.
     */
    private val appsAdapter = ConsentItemsAdapter { presenter.onAppClick(it) }
    private val descriptionView = TextView(context)
    private val linksView = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }

    val contentView = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        addView(RecyclerView(context).apply { layoutManager = LinearLayoutManager(context); adapter = appsAdapter })
        addView(descriptionView)
        addView(linksView)
    }
    val progressView: View = ProgressBar(context)
    val errorView = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        addView(TextView(context).apply { setText(R.string.vk_auth_load_network_error) })
        addView(Button(context).apply {
            setText(R.string.error_retry)
            setOnClickListener {
                // Retries the selected app; if no app is selected, it falls back to the first app
                // in the data, and it does nothing when no app exists.
                val app = presenter.appItems.firstOrNull { it.isSelected }?.app ?: presenter.consentScreenInfo.apps.firstOrNull()
                // The provider is called again, so each retry starts from a new source.
                app?.scopesProvider?.let { presenter.loadScopes(it.invoke()) }
            }
        })
    }

    init {
        // Later children are drawn on top, in the order content, progress, error. Content and
        // progress both stay visible until attaching leads to showProgress.
        for (child in listOf(contentView, progressView, errorView)) addView(child)
        errorView.visibility = GONE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Attaching again repeats the whole setup, including a new scope load.
        presenter.attachView(this)
    }

    override fun onDetachedFromWindow() {
        // Runs before super, so a late result has no view to reach.
        presenter.detachView()
        super.onDetachedFromWindow()
    }

    override fun setConsentDescription(str: String) {
        descriptionView.text = str
    }

    fun setApps(items: List<VkConsentScreenContract.AppItem>) {
        appsAdapter.setItems(items)
    }

    /** One line a link (caption, address); a tap hands the address to the presenter. */
    fun setLinks(links: List<Pair<String, String>>) {
        // Clearing the old links first means repeated calls never duplicate them.
        linksView.removeAllViews()
        for ((title, url) in links) {
            val text = SpannableString(title)
            // The span covers the whole caption, so any tap on it opens the address.
            text.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = presenter.onLinkClick(url)
            }, 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            linksView.addView(TextView(context).apply {
                this.text = text
                // Without LinkMovementMethod, the ClickableSpan would get no taps.
                movementMethod = LinkMovementMethod.getInstance()
            })
        }
    }

    fun showProgress() {
        progressView.visibility = VISIBLE
        contentView.visibility = GONE
        errorView.visibility = GONE
    }

    fun showError() {
        progressView.visibility = GONE
        contentView.visibility = GONE
        errorView.visibility = VISIBLE
    }

    companion object {
        /** Opens the consent screen of the app the library runs in, as a bottom sheet of the context's activity. */
        @JvmStatic
        fun show(context: Context): ModalBottomSheet {
            // The app's visible label, which the consent text names.
            val appName = context.applicationInfo.loadLabel(context.packageManager).toString()
            val data = VkConsentScreenContract.Data.create(appName, VkClientAuthLib.getAuthModel())
            // The funnel event is recorded before the sheet is shown.
            RegistrationFunnel.trackConsentScreen()
            // The sheet is shown with the tag "consent".
            return ModalBottomSheet.Builder(context)
                .setTitle(R.string.vk_auth_consent_title)
                .setCustomView(VkConsentView(context, data))
                .show("consent")
        }
    }
}
