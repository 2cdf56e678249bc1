package com.vk.superapp.browser.internal.ui.sheet

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.image2.ImageController
import com.vk.core.ui.bottomsheet.ConfirmationBottomSheet
import com.vk.core.ui.image.VKImageController
import games.my.cloud.tv.R

/**
 * Asks whether to join a community (the sheet the router shows for a mini app's join-group
 * request): the group's photo, name and a subtitle from the arguments [ARG_PHOTO], [ARG_TITLE] and
 * [ARG_SUBTITLE]. Confirm accepts, dismiss declines.
 */
class GroupSubscribeSheet : ConfirmationBottomSheet() {

    override fun createContentView(inflater: LayoutInflater, layout: FrameLayout): View {
        val view = inflater.inflate(R.layout.vk_group_subscribe_sheet, layout, false)
        val args = requireArguments()
        view.findViewById<TextView>(R.id.title).text = args.getString(ARG_TITLE)
        view.findViewById<TextView>(R.id.subtitle).text = args.getString(ARG_SUBTITLE)
        val photo = ImageController(view.context)
        view.findViewById<FrameLayout>(R.id.image).addView(photo.view, FrameLayout.LayoutParams(-1, -1))
        photo.load(args.getString(ARG_PHOTO), VKImageController.ImageOptions(isCircle = true))
        return view
    }

    override fun getConfirmText(): String = getString(R.string.vk_apps_join_group)

    override fun getDismissText(): String = getString(R.string.vk_apps_cancel)

    companion object {
        const val ARG_PHOTO = "arg_photo"
        const val ARG_TITLE = "arg_title"
        const val ARG_SUBTITLE = "arg_subtitle"
    }
}
