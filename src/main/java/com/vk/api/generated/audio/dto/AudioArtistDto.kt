/*
 * Holds an artist record that Gson fills from JSON keys and that moves through an Android Parcel.
 * writeToParcel writes the fields in constructor order, and createFromParcel reads them back in
 * that same order, so the two must change together. Nullable strings rely on Parcel's own null
 * handling, while nullable booleans and lists get a leading int flag. Each list then writes its
 * size and its items, and nested DTOs delegate to their own writeToParcel and CREATOR.
 */
package com.vk.api.generated.audio.dto

import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.base.dto.BaseImageDto
import com.vk.api.generated.groups.dto.GroupsGroupFullDto
import com.vk.api.generated.users.dto.UsersUserDto
import com.google.gson.annotations.SerializedName

data class AudioArtistDto(
    @field:SerializedName("name")
    private val name: String,
    @field:SerializedName("domain")
    private val domain: String?,
    @field:SerializedName("id")
    private val id: String?,
    @field:SerializedName("is_album_cover")
    private val isAlbumCover: Boolean?,
    @field:SerializedName("photo")
    private val photo: List<BaseImageDto>?,
    @field:SerializedName("photos")
    private val photos: List<AudioPhotosByTypeDto>?,
    @field:SerializedName("is_followed")
    private val isFollowed: Boolean?,
    @field:SerializedName("can_follow")
    private val canFollow: Boolean?,
    @field:SerializedName("can_play")
    private val canPlay: Boolean?,
    @field:SerializedName("genres")
    private val genres: List<AudioGenreDto>?,
    @field:SerializedName("bio")
    private val bio: String?,
    @field:SerializedName("pages")
    private val pages: List<Int>?,
    @field:SerializedName("profiles")
    private val profiles: List<UsersUserDto>?,
    @field:SerializedName("groups")
    private val groups: List<GroupsGroupFullDto>?,
    @field:SerializedName("track_code")
    private val trackCode: String?,
) : Parcelable {
    override fun describeContents(): Int = 0

    // Nullable values are written as a presence flag (0 = null, 1 = present) followed by the value
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // name is a non-null property, so the matching readString()!! in createFromParcel holds.
        parcel.writeString(name)
        parcel.writeString(domain)
        parcel.writeString(id)
        // true is written as the ints 1, 1, false as 1, 0, and null as a single 0, so a null costs
        // one int instead of two.
        isAlbumCover?.let { parcel.writeInt(1); parcel.writeInt(if (it) 1 else 0) } ?: parcel.writeInt(0)
        photo?.let {
            parcel.writeInt(1)
            // The size goes before the items so the reader knows how many to read. A list of 3
            // images writes 1, 3, then three BaseImageDto bodies. An empty list writes 1, 0 and
            // reads back as an empty list, not null.
            parcel.writeInt(it.size)
            for (item0 in it) {
                item0.writeToParcel(parcel, flags)
            }
        } ?: parcel.writeInt(0)
        photos?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            for (item0 in it) {
                item0.writeToParcel(parcel, flags)
            }
        } ?: parcel.writeInt(0)
        isFollowed?.let { parcel.writeInt(1); parcel.writeInt(if (it) 1 else 0) } ?: parcel.writeInt(0)
        canFollow?.let { parcel.writeInt(1); parcel.writeInt(if (it) 1 else 0) } ?: parcel.writeInt(0)
        canPlay?.let { parcel.writeInt(1); parcel.writeInt(if (it) 1 else 0) } ?: parcel.writeInt(0)
        genres?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            for (item0 in it) {
                item0.writeToParcel(parcel, flags)
            }
        } ?: parcel.writeInt(0)
        // bio sits between genres and pages, and moving it here or in createFromParcel would shift
        // every later read.
        parcel.writeString(bio)
        pages?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            for (item0 in it) {
                // Page entries are plain ints, so they are written inline with no nested parcel
                // call.
                parcel.writeInt(item0)
            }
        } ?: parcel.writeInt(0)
        profiles?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            for (item0 in it) {
                item0.writeToParcel(parcel, flags)
            }
        } ?: parcel.writeInt(0)
        groups?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            for (item0 in it) {
                item0.writeToParcel(parcel, flags)
            }
        } ?: parcel.writeInt(0)
        parcel.writeString(trackCode)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AudioArtistDto> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<AudioArtistDto> {
        /**
         * Kotlin evaluates constructor arguments left to right, which is what lines up these
         * sequential reads with the write order.
         */
        override fun createFromParcel(parcel: Parcel): AudioArtistDto =
            AudioArtistDto(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else mutableListOf<BaseImageDto>().apply {
                    // The range end parcel.readInt() is evaluated once when the range is built, so
                    // the count is consumed before the first item is read.
                    for (i in 0 until parcel.readInt()) {
                            add(BaseImageDto.CREATOR.createFromParcel(parcel))
                        }
                },
                if (parcel.readInt() == 0) null else mutableListOf<AudioPhotosByTypeDto>().apply {
                    for (i in 0 until parcel.readInt()) {
                            add(AudioPhotosByTypeDto.CREATOR.createFromParcel(parcel))
                        }
                },
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else mutableListOf<AudioGenreDto>().apply {
                    for (i in 0 until parcel.readInt()) {
                            add(AudioGenreDto.CREATOR.createFromParcel(parcel))
                        }
                },
                parcel.readString(),
                if (parcel.readInt() == 0) null else mutableListOf<Int>().apply {
                    // The loop reads exactly as many ints as were written. A count mismatch with
                    // the writer would misalign every field after this one.
                    for (i in 0 until parcel.readInt()) {
                            add(parcel.readInt())
                        }
                },
                if (parcel.readInt() == 0) null else mutableListOf<UsersUserDto>().apply {
                    for (i in 0 until parcel.readInt()) {
                            add(UsersUserDto.CREATOR.createFromParcel(parcel))
                        }
                },
                if (parcel.readInt() == 0) null else mutableListOf<GroupsGroupFullDto>().apply {
                    for (i in 0 until parcel.readInt()) {
                            add(GroupsGroupFullDto.CREATOR.createFromParcel(parcel))
                        }
                },
                parcel.readString(),
            )

        /**
         * Returns an array of nulls of the requested size for the Parcelable framework to fill.
         */
        override fun newArray(size: Int): Array<AudioArtistDto?> = arrayOfNulls(size)
    }
}
