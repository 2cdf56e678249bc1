package dimens

import com.vk.core.util.Screen

/** Sizes of the card-styled modal sheet: its corners, border and the inset of its fill. */
object ModalCardDimens {
    val cornerRadius: Float get() = Screen.dp(16).toFloat()
    val borderWidth: Int get() = Screen.dp(0.5f)
    val inset: Int get() = Screen.dp(1)
}
