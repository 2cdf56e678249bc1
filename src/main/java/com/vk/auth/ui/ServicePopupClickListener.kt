/*
 * On click, shows a drop-down of OAuth services anchored to the login button. It builds a service
 * menu, sets its click function to reach back to the container, wraps the menu's infos in a
 * ServiceInfoAdapter and opens a popup whose width matches the widest row. Item clicks go to a
 * listener that gets the adapter, the menu and the popup together.
 */
package com.vk.auth.ui

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.ListPopupWindow
import games.my.cloud.tv.R
import com.vk.auth.ui.OAuthServiceItemClickListener as ServiceClickListener

class ServicePopupClickListener(
    private val container: VkOAuthContainerView,
    private val loginButton: VkExternalServiceLoginButton,
    private val services: List<VkOAuthServiceInfo>?
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val anchor = loginButton
        val list = services
        // A null or empty service list shows no popup.
        if (list != null && list.isNotEmpty()) {
            val menu = OAuthServiceMenu(container.context, anchor, list)
            menu.serviceClickListener = ServiceInfoClickFunction(container)
            val ctx = menu.getContext()
            var popup: ListPopupWindow? = null
            val adapter = ServiceInfoAdapter(ctx, menu.getServiceInfos())
            popup = ListPopupWindow(ctx, null, 0, R.style.VkOAuthContainerPopupStyle)
            popup.setAdapter(adapter)
            popup.setDropDownGravity(Gravity.RIGHT)
            popup.anchorView = menu.getAnchorView()
            // Unspecified specs let each row report its natural width; the widest one becomes the
            // content width, so rows of 120, 180 and 150 px give 180.
            val widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            val minWidth = adapter.getCount()
            var maxWidth = 0
            var measureParent: FrameLayout? = null
            var cacheView: View? = null
            var cacheKey = 0
            for (i in 0 until minWidth) {
                val rootView = adapter.getItemViewType(i)
                // A row is passed back to getView for reuse only while the view type stays the
                // same; a change of type drops it so a matching row is inflated.
                if (rootView != cacheKey) {
                    cacheView = null
                    cacheKey = rootView
                }
                // A single FrameLayout, created on the first pass, is the measuring parent for
                // every row.
                if (measureParent == null) {
                    measureParent = FrameLayout(adapter.context)
                }
                cacheView = adapter.getView(i, cacheView, measureParent)
                cacheView.measure(widthSpec, heightSpec)
                val w = cacheView.measuredWidth
                if (w > maxWidth) {
                    maxWidth = w
                }
            }
            popup.setContentWidth(maxWidth)
            popup.setOnItemClickListener(ServiceClickListener(adapter, menu, popup))
            popup.show()
        }
    }
}
