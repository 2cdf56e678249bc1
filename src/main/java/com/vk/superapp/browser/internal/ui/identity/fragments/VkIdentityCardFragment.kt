package com.vk.superapp.browser.internal.ui.identity.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import backpress.BackPressHandler
import com.vk.core.extensions.setOnClick
import com.vk.core.preference.Preference
import com.vk.superapp.browser.internal.ui.identity.PersonalCardBox
import com.vk.superapp.browser.internal.ui.identity.WebIdentityCards
import com.vk.superapp.browser.internal.ui.identity.WebIdentityContext
import com.vk.superapp.browser.internal.ui.identity.adapters.IdentityAdapter
import com.vk.superapp.browser.internal.ui.identity.adapters.IdentityContextAdapter
import com.vk.superapp.core.utils.WebLogger
import games.my.cloud.tv.R
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.json.JSONObject

/**
 * A mini app's request for the user's cards (shown in [VkIdentityActivity]): the card of each asked type; a row
 * opens the cards of its type to pick another. Send gives the page the shown cards as the activity's result
 * ("result": {type: value}). The add button of a type's cards opens [VkIdentityEditFragment].
 */
class VkIdentityCardFragment : Fragment(), BackPressHandler {
    private lateinit var identityContext: WebIdentityContext
    private lateinit var list: RecyclerView
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        identityContext = requireArguments().getParcelable(KEY_CONTEXT)!!
        // A card saved on the edit screen: the cards are loaded again and those of its type shown.
        parentFragmentManager.setFragmentResultListener(VkIdentityEditFragment.KEY_SAVED, this) { _, result ->
            disposables.add(PersonalCardBox.CardRequest().toObservable(null).subscribe({ data ->
                identityContext = identityContext.run { WebIdentityContext(requestTypes, data, app, flags, callbackUrl) }
                showCards(result.getString("type")!!)
            }, { WebLogger.e(it) }))
        }
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        list = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }
        val send = Button(context).apply {
            id = R.id.vk_identity_send
            setText(R.string.vk_identity_send)
            setOnClick { sendCards() }
        }
        showRequest()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(send)
        }
    }

    private fun showRequest() {
        list.adapter = IdentityContextAdapter(identityContext) { _, type -> showCards(type) }
    }

    /** The cards of [type]; a picked one is kept for the next requests. */
    private fun showCards(type: String) {
        val preferences = Preference.preferences.value
        val selected = identityContext.findCard(preferences, type)?.getId() ?: 0
        list.adapter = IdentityAdapter(identityContext, type, selected) { cardType, cardId, _ ->
            if (cardId != null) {
                WebIdentityCards.selectCard(preferences, cardType, cardId)
                showRequest()
            } else {
                parentFragmentManager.beginTransaction().replace(id, VkIdentityEditFragment.create(cardType, 0)).addToBackStack(null).commit()
            }
        }
    }

    private fun sendCards() {
        val preferences = Preference.preferences.value
        val result = JSONObject()
        identityContext.requestTypes.forEach { type -> identityContext.findCard(preferences, type)?.let { result.put(type, it.toPageValue()) } }
        requireActivity().run {
            setResult(Activity.RESULT_OK, Intent().putExtra(KEY_RESULT, result.toString()))
            finish()
        }
    }

    /** Back from the cards of a type goes to the request. */
    override fun handleBackPress(): Boolean {
        if (list.adapter !is IdentityAdapter) return false
        showRequest()
        return true
    }

    companion object {
        const val KEY_CONTEXT = "identity_context"
        const val KEY_RESULT = "result"

        fun createIntent(activity: Activity, identityContext: WebIdentityContext): Intent =
            Intent(activity, VkIdentityActivity::class.java)
                .putExtra("fragmentClass", VkIdentityCardFragment::class.java)
                .putExtra("args", Bundle().apply { putParcelable(KEY_CONTEXT, identityContext) })
    }
}
