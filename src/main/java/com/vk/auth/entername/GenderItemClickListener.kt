package com.vk.auth.entername

import android.view.View
import com.vk.core.ui.adapter.ModelAdapter
import com.vk.core.ui.bottomsheet.BottomSheetAction
import com.vk.superapp.core.api.models.VkGender

class GenderItemClickListener(@JvmField val state: GenderBottomSheetController) :
    ModelAdapter.OnItemClickListener<BottomSheetAction> {

    override fun onItemClick(view: View, item: BottomSheetAction) {
        this.state.run {
            val callback = this.onGenderSelected
            val itemId = item.id
            // Item ids are gender codes. A null id or an unmatched code becomes UNDEFINED.
            val gender = VkGender.values().firstOrNull { itemId != null && it.code() == itemId }
            callback.invoke(gender ?: VkGender.UNDEFINED)
            val sheet = this.sheet
            if (sheet != null) {
                sheet.dismiss()
            }
            // Cleared after dismissal so a later click cannot dismiss a stale sheet.
            this.sheet = null
        }
    }
}
