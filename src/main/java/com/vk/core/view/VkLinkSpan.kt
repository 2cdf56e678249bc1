/*
 * Link span that opens its url through the superapp link handler or shows an open and copy dialog
 * for it. showActions builds parallel label and key lists so LinkActionListener can map a dialog
 * index back to an action, and open calls back into onClick.
 */
package com.vk.core.view

import android.content.Context
import android.webkit.URLUtil
import androidx.appcompat.app.AlertDialog
import io.reactivex.rxjava3.disposables.CompositeDisposable
import com.vk.core.extensions.throttler
import com.vk.superapp.browser.internal.ui.identity.adapters.IdentityListAdapter
import com.vk.superapp.browser.links.DefaultSuperappLinksHandler
import games.my.cloud.tv.R
import java.util.ArrayList

class VkLinkSpan(
    val hosts: ArrayList<String>,
    url: String?,
    owner: IdentityListAdapter.ItemViewHolder.ItemOwner?) : BaseLinkSpan(url, owner) {

    override fun showActions(context: Context?) {
        var localUrl = url!!
        if (!localUrl.startsWith("http")) {
            val scheme = "https://$localUrl"
            var isVkUrl = localUrl.startsWith("vkontakte://")
            if(!isVkUrl){
                // A url that contains any entry of hosts anywhere in it counts as a VK link.
                hosts.forEach {
                    if(localUrl.contains(it)){
                        isVkUrl = true
                        return@forEach
                    }
                }
            }
            // VK links get no action dialog; other links are shown with an https scheme
            if (isVkUrl || !URLUtil.isHttpsUrl(scheme)) {
                return
            }
            localUrl = scheme
        }
        val openAction = {
            onClick()
        }
        // Labels and keys are added in the same order so that the dialog's item indexes line up
        // with the keys.
        val actions = arrayListOf<String>()
        val linkActions = arrayListOf<String>()
        actions.add(context!!.getString(R.string.vk_open))
        linkActions.add("open")
        actions.add(context.getString(R.string.vk_copy))
        linkActions.add("copy")

        AlertDialog
            .Builder(context)
            .setTitle(localUrl)
            .setItems(actions.toTypedArray(), LinkActionListener(linkActions, openAction, context, localUrl))
            .show()
    }

    override fun onClick() {
        // The click is skipped while the throttler reports busy.
        val throttler = throttler()
        if (throttler.isBusy()) {
            return
        }
        // handler must be an ItemOwner, and its item view supplies the context for the link
        // handler.
        val handle = handler as IdentityListAdapter.ItemViewHolder.ItemOwner
        val url = url ?: return
        DefaultSuperappLinksHandler().handleLink(handle.holder.itemView.context, url, CompositeDisposable())
    }
}
