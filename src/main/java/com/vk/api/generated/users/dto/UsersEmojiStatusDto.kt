/*
 * Carries an emoji status entry parsed by Gson and moves it through an Android Parcel. emojiId,
 * eventName, image and title are required, while text and button may be absent. Nested
 * PhotosImageDto and BaseLinkButtonDto values are written through their own writeToParcel and read
 * back through their CREATOR. Their formats must therefore stay in step with the order used here.
 */
package com.vk.api.generated.users.dto

import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.base.dto.BaseLinkButtonDto
import com.vk.api.generated.photos.dto.PhotosImageDto
import com.google.gson.annotations.SerializedName

/**
 * @param emojiId - Emoji ID.
 * @param eventName - Event name.
 * @param image - Image.
 * @param title - Title.
 * @param text - Text.
 * @param button - Button object.
 */
data class UsersEmojiStatusDto(
    @SerializedName("emoji_id")
    private val emojiId: Int,
    @SerializedName("event_name")
    private val eventName: String,
    @SerializedName("image")
    private val image: List<PhotosImageDto>,
    @SerializedName("title")
    private val title: String,
    @SerializedName("text")
    private val text: String? = null,
    @SerializedName("button")
    private val button: BaseLinkButtonDto? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeInt(emojiId)
            // eventName and title are read back with !!, so a null written here makes
            // createFromParcel throw rather than build the object.
            writeString(eventName)
            // The list is written as its size followed by the items, without per-item markers
            writeInt(image.size)
            image.forEach { it.writeToParcel(this, flags) }
            writeString(title)
            writeString(text)
            // Unlike the image items, button gets a 1 or 0 presence flag before its body. For that
            // reason createFromParcel reads the flag first and calls BaseLinkButtonDto.CREATOR
            // only when the flag is not 0.
            if (button != null) {
                writeInt(1)
                button.writeToParcel(this, flags)
            } else {
                writeInt(0)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UsersEmojiStatusDto> = object :
            Parcelable.Creator<UsersEmojiStatusDto> {
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                UsersEmojiStatusDto(
                    emojiId = readInt(),
                    eventName = readString()!!,
                    image = run {
                        // Preallocates the list to the written size. A size of 0 yields an empty
                        // list and consumes nothing further from the parcel.
                        val size = readInt()
                        val list = ArrayList<PhotosImageDto>(size)
                        repeat(size) { list.add(PhotosImageDto.CREATOR.createFromParcel(parcel)) }
                        list
                    },
                    title = readString()!!,
                    text = readString(),
                    button = if(readInt() == 0) null else BaseLinkButtonDto.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<UsersEmojiStatusDto?> = arrayOfNulls(size)
        }
    }
}
