/*
 * Holds whether a tertiary button is shown and its optional string resource. It writes and reads
 * itself through Serializer so it can be passed as a parcelable.
 */
package com.vk.auth.ui.tertiarybutton

import androidx.annotation.StringRes
import com.vk.core.serialize.Serializer

data class TertiaryButtonConfig(
        val show: Boolean,
        @StringRes val text: Int?
) : Serializer.StreamParcelableAdapter() {

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<TertiaryButtonConfig> = object : Serializer.Creator<TertiaryButtonConfig> {
            override fun createFromSerializer(s: Serializer): TertiaryButtonConfig {
                return TertiaryButtonConfig(
                    show = s.readBoolean(),
                    text = s.readNullableInt()
                )
            }

            override fun newArray(i: Int): Array<TertiaryButtonConfig?> = arrayOfNulls(i)
        }

        val HIDDEN = TertiaryButtonConfig(
                show = false,
                text = null
        )
    }

    /**
     * Fields are written in the same order CREATOR reads them, show and then text. Changing either
     * side alone breaks reading.
     */
    override fun writeToSerializer(s: Serializer) {
        s.writeByte(if (show) 1 else 0)
        s.writeNullableInt(text)
    }
}
