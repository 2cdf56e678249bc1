/*
 * Builds and shows a two-item bottom sheet for choosing male or female, with a check icon on the
 * gender that was selected at construction. The item list is fixed in the constructor. show()
 * wires up a ModalAdapter: its holder draws each row, and its click listener reports the chosen
 * gender and dismisses the stored sheet.
 */
package com.vk.auth.entername

import android.content.Context
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.util.CollectionUtils
import com.vk.core.ui.adapter.ModalAdapter
import com.vk.core.ui.bottomsheet.BottomSheetAction
import com.vk.core.ui.bottomsheet.ModalBottomSheet
import com.vk.superapp.core.api.models.VkGender
import core.provider2.Function1
import games.my.cloud.tv.R
import kotlin.Unit

class GenderBottomSheetController(
    context: Context,
    onGenderSelected: Function1<in VkGender, Unit>,
    selected: VkGender
) {
    @JvmField
    val context: Context
    @JvmField
    val onGenderSelected: Function1<VkGender, Unit>
    /**
     * show() sets this and the click listener clears it after dismissing, so it is null before the
     * first show and after a pick.
     */
    @JvmField
    var sheet: ModalBottomSheet? = null
    @JvmField
    val items: List<BottomSheetAction>

    companion object {
        @JvmStatic
        fun createItem(gender: VkGender, selected: VkGender): BottomSheetAction {
            // The gender code serves as the id, and the click listener maps it back through
            // VkGender.code(). An icon of 0 leaves an unselected row with no check image.
            return BottomSheetAction(
                gender.code(),
                if (selected == gender) R.drawable.vk_icon_check_circle_on_24 else 0,
                if (gender == VkGender.MALE) R.string.vk_auth_sign_up_gender_male else R.string.vk_auth_sign_up_gender_female,
                gender.code()
            )
        }
    }

    init {
        this.context = context
        this.onGenderSelected = onGenderSelected
        items = CollectionUtils.toList<BottomSheetAction>(
            arrayOf<BottomSheetAction>(
                createItem(VkGender.MALE, selected),
                createItem(VkGender.FEMALE, selected)
            )
        )
    }

    /** Shows the genders as an action sheet; a tap on one hands it on and closes the sheet. */
    fun show() {
        val adapter = ModalAdapter(LayoutInflater.from(context), R.layout.vk_gender_sheet_item, false, GenderSheetItemHolder(this), GenderItemClickListener(this))
        adapter.setItems(items)
        val list = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        sheet = ModalBottomSheet.Builder(context).setCustomView(list).show("gender")
    }
}
