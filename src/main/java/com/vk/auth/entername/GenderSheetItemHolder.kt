/*
 * Creates and binds the views of one gender row for the controller's ModalAdapter. findReferrer
 * hides the generic action icon, shows the check icon, and records the text, icon and check views
 * by id in an AndroidLogger. bind then reads them back by id to set the title, the check image and
 * its tint.
 */
package com.vk.auth.entername

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.display.AbstractDisplayMode
import binding.AndroidLogger
import com.vk.core.extensions.resolveColor
import com.vk.core.extensions.setGone
import com.vk.core.extensions.setVisible
import com.vk.core.ui.bottomsheet.BottomSheetAction
import games.my.cloud.tv.R

class GenderSheetItemHolder(@JvmField val state: GenderBottomSheetController) :
    AbstractDisplayMode(2) {

    override fun findReferrer(itemView: View): AndroidLogger {
        val scope = AndroidLogger()
        arrayOf<View>(
            itemView.findViewById(R.id.action_text),
            itemView.findViewById<View>(R.id.action_icon).also { it.setGone() },
            itemView.findViewById<ImageView>(R.id.action_check_icon).also { it.setVisible() }
        ).let { views ->
            views.indices.forEach { id ->
                scope.views.put(views[id].id, views[id])
            }
        }
        return scope
    }

    override fun bind(referrer: AndroidLogger, model: Any) {
        val action = model as BottomSheetAction

        referrer.find<TextView>(R.id.action_text).setText(action.getTitle(this.state.context))
        val actionCheckIcon = referrer.find<ImageView>(R.id.action_check_icon)
        actionCheckIcon.setImageResource(action.iconRes)
        // The tint comes from a theme attribute resolved against the icon's own context, so it
        // follows the theme the sheet is inflated with.
        actionCheckIcon.setColorFilter(
            resolveColor(
                R.attr.vk_action_sheet_action_foreground,
                actionCheckIcon.context
            )
        )
    }
}
