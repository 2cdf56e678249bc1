package permissionsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.image2.ImageController
import com.vk.core.ui.bottomsheet.ConfirmationBottomSheet
import com.vk.core.ui.image.VKImageController
import com.vk.core.util.Screen
import games.my.cloud.tv.R

/**
 * Asks the user for one permission of a mini app: an icon or a photo, a title and a subtitle above
 * the allow and disallow buttons. Allow accepts, disallow declines, closing the sheet cancels.
 */
class PermissionBottomSheet : ConfirmationBottomSheet() {

    /** Text of the allow button. */
    var positiveButtonText: Int = R.string.vk_apps_access_allow

    /** Text of the disallow button. */
    var negativeButtonText: Int = R.string.vk_apps_access_disallow

    /** A recommendation of the app rather than a permission: its icon is tinted with the accent. */
    var isRecommendation: Boolean = false

    override fun createContentView(inflater: LayoutInflater, layout: FrameLayout): View {
        val view = inflater.inflate(R.layout.vk_permission_bottom_sheet, layout, false)
        val args = requireArguments()
        view.findViewById<TextView>(R.id.title).text = args.getString(ARG_TITLE)
        view.findViewById<TextView>(R.id.subtitle).text = args.getString(ARG_SUBTITLE)
        val image = view.findViewById<FrameLayout>(R.id.image)
        val iconRes = args.getInt(ARG_ICON)
        if (iconRes != 0) {
            val icon = ImageView(view.context)
            icon.setImageResource(iconRes)
            if (isRecommendation) icon.setColorFilter(view.context.getColor(R.color.vk_permission_sheet_accent))
            image.addView(icon, FrameLayout.LayoutParams(-1, -1))
        } else {
            val photo = ImageController(view.context)
            image.addView(photo.view, FrameLayout.LayoutParams(-1, -1))
            // A photo is a circle unless a corner size is given (a shortcut's icon is a rounded square).
            val corner = args.getFloat(ARG_ICON_SIDE)
            val options = if (corner > 0f) VKImageController.ImageOptions(Screen.dp(corner.toInt()).toFloat())
            else VKImageController.ImageOptions(isCircle = true)
            photo.load(args.getString(ARG_PHOTO), options)
        }
        return view
    }

    override fun getConfirmText(): String = getString(positiveButtonText)

    override fun getDismissText(): String = getString(negativeButtonText)

    companion object {
        private const val ARG_PHOTO = "arg_photo"
        private const val ARG_ICON = "arg_icon"
        private const val ARG_ICON_SIDE = "arg_icon_side"
        private const val ARG_TITLE = "arg_title"
        private const val ARG_SUBTITLE = "arg_subtitle"

        fun fromPhoto(imageUrl: String?, title: String, subtitle: String, iconSideLength: Float = 0f) =
            PermissionBottomSheet().apply {
                arguments = Bundle().apply {
                    putString(ARG_PHOTO, imageUrl)
                    putFloat(ARG_ICON_SIDE, iconSideLength)
                    putString(ARG_TITLE, title)
                    putString(ARG_SUBTITLE, subtitle)
                }
            }

        fun fromIcon(iconRes: Int, title: String, subtitle: String) =
            PermissionBottomSheet().apply {
                arguments = Bundle().apply {
                    putInt(ARG_ICON, iconRes)
                    putString(ARG_TITLE, title)
                    putString(ARG_SUBTITLE, subtitle)
                }
            }
    }
}
