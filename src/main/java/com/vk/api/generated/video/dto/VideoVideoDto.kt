/*
 * Carries one video record between JSON and Android's Parcel format. Gson fills the private
 * constructor properties from the JSON keys named in each SerializedName annotation, and any key
 * missing from the input leaves its property null. To pass the object between components,
 * writeToParcel flattens the properties in one fixed order, and VideoCreator.createFromParcel
 * rebuilds the object by reading the same sequence back in the same order. The two nested enums
 * and the nested DTO fields follow the same contract: the writer emits the data, and a matching
 * CREATOR reads it back. A Parcel carries no field names, so adding, removing or reordering a
 * property means changing the writer and the reader together.
 */
package com.vk.api.generated.video.dto

import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.actionLinks.dto.ActionLinksActionDto
import com.vk.api.generated.audio.dto.AudioArtistDto
import com.vk.api.generated.audio.dto.AudioGenreDto
import com.vk.api.generated.base.dto.BaseBoolIntDto
import com.vk.api.generated.base.dto.BaseLikesDto
import com.vk.api.generated.base.dto.BasePropertyExistsDto
import com.vk.api.generated.base.dto.BaseRepostsInfoDto
import com.vk.api.generated.media.dto.MediaRestrictionDto
import com.vk.dto.common.id.UserId
import com.google.gson.annotations.SerializedName

/**
 * Video object
 *
 * @param id  Video ID.
 * @param ownerId  ID of the user or community that owns the video.
 * @param title  Video title.
 * @param albumId  ID of the video album that contains the video.
 */
data class VideoVideoDto(
    @SerializedName("response_type")
    private val responseType: ResponseTypeDto? = null,
    @SerializedName("access_key")
    private val accessKey: String? = null,
    @SerializedName("adding_date")
    private val addingDate: Int? = null,
    @SerializedName("ads_info")
    private val adsInfo: VideoAdsInfoDto? = null,
    @SerializedName("can_comment")
    private val canComment: BaseBoolIntDto? = null,
    @SerializedName("can_edit")
    private val canEdit: BaseBoolIntDto? = null,
    @SerializedName("can_delete")
    private val canDelete: BaseBoolIntDto? = null,
    @SerializedName("can_like")
    private val canLike: BaseBoolIntDto? = null,
    @SerializedName("can_repost")
    private val canRepost: Int? = null,
    @SerializedName("can_subscribe")
    private val canSubscribe: BaseBoolIntDto? = null,
    @SerializedName("can_add_to_faves")
    private val canAddToFaves: BaseBoolIntDto? = null,
    @SerializedName("can_add")
    private val canAdd: BaseBoolIntDto? = null,
    @SerializedName("can_attach_link")
    private val canAttachLink: BaseBoolIntDto? = null,
    @SerializedName("can_play_in_background")
    private val canPlayInBackground: BaseBoolIntDto? = null,
    /* information whether the user is allowed to download the video */
    @SerializedName("can_download")
    private val canDownload: Int? = null,
    /* information whether the user is allowed to edit the privacy settings of the video
     */
    @SerializedName("can_edit_privacy")
    private val canEditPrivacy: BaseBoolIntDto? = null,
    /* information whether the video is private */
    @SerializedName("is_private")
    private val isPrivate: BaseBoolIntDto? = null,
    /* number of comments */
    @SerializedName("comments")
    private val comments: Int? = null,
    @SerializedName("date")
    private val date: Int? = null,
    /* video description */
    @SerializedName("description")
    private val description: String? = null,
    @SerializedName("duration")
    private val duration: Int? = null,
    /* cover image */
    @SerializedName("image")
    private val image: List<VideoVideoImageDto>? = null,
    @SerializedName("first_frame")
    private val firstFrame: List<VideoVideoImageDto>? = null,
    /* video width */
    @SerializedName("width")
    private val width: Int? = null,
    /* video height */
    @SerializedName("height")
    private val height: Int? = null,
    /* Video ID. */
    @SerializedName("id")
    private val id: Int? = null,
    /* ID of the user or community that owns the video. */
    @SerializedName("owner_id")
    private val ownerId: UserId? = null,
    @SerializedName("user_id")
    private val userId: UserId? = null,
    @SerializedName("is_author")
    private val isAuthor: Boolean? = null,
    @SerializedName("ov_id")
    private val ovId: String? = null,
    /* Video title. */
    @SerializedName("title")
    private val title: String? = null,
    @SerializedName("is_favorite")
    private val isFavorite: Boolean? = null,
    @SerializedName("no_autoplay")
    private val noAutoplay: BasePropertyExistsDto? = null,
    @SerializedName("player")
    private val player: String? = null,
    @SerializedName("processing")
    private val processing: BasePropertyExistsDto? = null,
    @SerializedName("converting")
    private val converting: BaseBoolIntDto? = null,
    @SerializedName("restriction")
    private val restriction: MediaRestrictionDto? = null,
    @SerializedName("added")
    private val added: BaseBoolIntDto? = null,
    @SerializedName("is_subscribed")
    private val isSubscribed: BaseBoolIntDto? = null,
    @SerializedName("track_code")
    private val trackCode: String? = null,
    @SerializedName("repeat")
    private val repeat: BasePropertyExistsDto? = null,
    @SerializedName("partner_text")
    private val partnerText: String? = null,
    @SerializedName("type")
    private val type: TypeDto? = null,
    @SerializedName("views")
    private val views: Int? = null,
    @SerializedName("local_views")
    private val localViews: Int? = null,
    @SerializedName("content_restricted")
    private val contentRestricted: Int? = null,
    @SerializedName("content_restricted_message")
    private val contentRestrictedMessage: String? = null,
    /* ID of the video album that contains the video. */
    @SerializedName("album_id")
    private val albumId: Int? = null,
    @SerializedName("context")
    private val context: String? = null,
    @SerializedName("balance")
    private val balance: Int? = null,
    @SerializedName("live_status")
    private val liveStatus: VideoLiveStatusDto? = null,
    @SerializedName("live_start_time")
    private val liveStartTime: Int? = null,
    @SerializedName("live_notify")
    private val liveNotify: BaseBoolIntDto? = null,
    /* Live spectators */
    @SerializedName("spectators")
    private val spectators: Int? = null,
    @SerializedName("platform")
    private val platform: String? = null,
    @SerializedName("likes")
    private val likes: BaseLikesDto? = null,
    @SerializedName("reposts")
    private val reposts: BaseRepostsInfoDto? = null,
    @SerializedName("moderation_status")
    private val moderationStatus: Int? = null,
    @SerializedName("need_mute")
    private val needMute: BasePropertyExistsDto? = null,
    @SerializedName("is_united_video")
    private val isUnitedVideo: BaseBoolIntDto? = null,
    @SerializedName("uma_video_release_id")
    private val umaVideoReleaseId: Int? = null,
    @SerializedName("uma_track_id")
    private val umaTrackId: Int? = null,
    @SerializedName("uma_audio_release_id")
    private val umaAudioReleaseId: Int? = null,
    @SerializedName("uma_region_restrictions")
    private val umaRegionRestrictions: Any? = null,
    @SerializedName("ov_provider_id")
    private val ovProviderId: Int? = null,
    @SerializedName("random_tag")
    private val randomTag: String? = null,
    @SerializedName("uv_stats_place")
    private val uvStatsPlace: String? = null,
    @SerializedName("server")
    private val server: Int? = null,
    @SerializedName("is_mobile_live")
    private val isMobileLive: Boolean? = null,
    @SerializedName("is_spherical")
    private val isSpherical: Boolean? = null,
    @SerializedName("can_dislike")
    private val canDislike: BaseBoolIntDto? = null,
    @SerializedName("title_action")
    private val titleAction: ActionLinksActionDto? = null,
    @SerializedName("is_explicit")
    private val isExplicit: BaseBoolIntDto? = null,
    @SerializedName("main_artists")
    private val mainArtists: List<AudioArtistDto>? = null,
    @SerializedName("featured_artists")
    private val featuredArtists: List<AudioArtistDto>? = null,
    @SerializedName("subtitle")
    private val subtitle: String? = null,
    @SerializedName("release_date")
    private val releaseDate: Int? = null,
    @SerializedName("genres")
    private val genres: List<AudioGenreDto>? = null,
) : Parcelable {
    // Returns 0, the value that marks no special objects in the flattened form of this video.
    override fun describeContents(): Int = 0

    // Each nullable value is preceded by a 0/1 presence flag
    override fun writeToParcel(out: Parcel, flags: Int) {
        // The order of the blocks below is the wire format. Each block must line up with the
        // argument of the same name in VideoCreator.createFromParcel, or every later read picks up
        // the wrong data. For an object property, the flag is followed by that object's own
        // writeToParcel output. This output carries no type tag, so the reader must call the
        // matching CREATOR directly.
        if (responseType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The null check above lets the compiler treat the private val as non-null inside this
            // branch, which is why the call needs no safe-call operator. The same holds for the
            // other nested DTO blocks.
            responseType.writeToParcel(out, flags)
        }
        // Strings get no presence flag. Parcel.writeString records null itself and readString
        // returns it, so accessKey, description, title and the other strings take one slot each,
        // whether set or not.
        out.writeString(accessKey)
        if (addingDate == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // Worked example: addingDate = 5 is written as the ints 1 then 5, while null is
            // written as the single int 0. The number of slots therefore depends on the flag, and
            // the reader must check it before reading a value.
            out.writeInt(addingDate)
        }
        if (adsInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            adsInfo.writeToParcel(out, flags)
        }
        if (canComment == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            canComment.writeToParcel(out, flags)
        }
        if (canEdit == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            canEdit.writeToParcel(out, flags)
        }
        if (canDelete == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            canDelete.writeToParcel(out, flags)
        }
        if (canLike == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            canLike.writeToParcel(out, flags)
        }
        // canRepost and canDownload are plain Ints rather than BaseBoolIntDto, so they use the int
        // flag and value form. The reader restores them with readInt, not with a CREATOR.
        if (canRepost == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(canRepost)
        }
        if (canSubscribe == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            canSubscribe.writeToParcel(out, flags)
        }
        if (canAddToFaves == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            canAddToFaves.writeToParcel(out, flags)
        }
        if (canAdd == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            canAdd.writeToParcel(out, flags)
        }
        if (canAttachLink == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            canAttachLink.writeToParcel(out, flags)
        }
        if (canPlayInBackground == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            canPlayInBackground.writeToParcel(out, flags)
        }
        if (canDownload == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(canDownload)
        }
        if (canEditPrivacy == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            canEditPrivacy.writeToParcel(out, flags)
        }
        if (isPrivate == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            isPrivate.writeToParcel(out, flags)
        }
        if (comments == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(comments)
        }
        if (date == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(date)
        }
        out.writeString(description)
        if (duration == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(duration)
        }
        // Lists use three parts: the flag, then the size, then each element's own writeToParcel
        // output. A two-entry image list puts 1, 2, the first entry and the second entry in the
        // stream. An empty list puts 1, 0 and no entries, which the reader turns back into an
        // empty list, not null.
        if (image == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(image.size)
            // Elements are written in iteration order, so the rebuilt list keeps the same order.
            for (item in image) {
                item.writeToParcel(out, flags)
            }
        }
        if (firstFrame == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(firstFrame.size)
            for (item in firstFrame) {
                item.writeToParcel(out, flags)
            }
        }
        if (width == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(width)
        }
        if (height == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(height)
        }
        if (id == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(id)
        }
        // ownerId and userId go through writeParcelable, which records the object's class name
        // with its data and handles null itself, so there is no separate flag. The reader passes a
        // class loader so that name can be resolved.
        out.writeParcelable(ownerId, flags)
        out.writeParcelable(userId, flags)
        if (isAuthor == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // Booleans are stored as a flag followed by 1 for true or 0 for false. So null gives
            // 0, false gives 1 0, and true gives 1 1. The reader maps any non-zero second int back
            // to true.
            out.writeInt(if (isAuthor) 1 else 0)
        }
        out.writeString(ovId)
        out.writeString(title)
        if (isFavorite == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isFavorite) 1 else 0)
        }
        if (noAutoplay == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            noAutoplay.writeToParcel(out, flags)
        }
        out.writeString(player)
        if (processing == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            processing.writeToParcel(out, flags)
        }
        if (converting == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            converting.writeToParcel(out, flags)
        }
        if (restriction == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            restriction.writeToParcel(out, flags)
        }
        if (added == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            added.writeToParcel(out, flags)
        }
        if (isSubscribed == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            isSubscribed.writeToParcel(out, flags)
        }
        out.writeString(trackCode)
        if (repeat == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            repeat.writeToParcel(out, flags)
        }
        out.writeString(partnerText)
        // TypeDto writes its constant name after the flag, and the reader restores it through
        // TypeDto.CREATOR, which looks the name up with valueOf.
        if (type == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            type.writeToParcel(out, flags)
        }
        if (views == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(views)
        }
        if (localViews == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(localViews)
        }
        if (contentRestricted == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(contentRestricted)
        }
        // contentRestrictedMessage is a string and takes one slot, while contentRestricted just
        // before it is an Int and takes either one slot or two.
        out.writeString(contentRestrictedMessage)
        if (albumId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(albumId)
        }
        out.writeString(context)
        if (balance == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(balance)
        }
        // VideoLiveStatusDto writes itself after the flag and is read back only through
        // VideoLiveStatusDto.CREATOR, at the same position in the sequence.
        if (liveStatus == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            liveStatus.writeToParcel(out, flags)
        }
        if (liveStartTime == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(liveStartTime)
        }
        if (liveNotify == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            liveNotify.writeToParcel(out, flags)
        }
        if (spectators == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(spectators)
        }
        out.writeString(platform)
        if (likes == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            likes.writeToParcel(out, flags)
        }
        if (reposts == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            reposts.writeToParcel(out, flags)
        }
        if (moderationStatus == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(moderationStatus)
        }
        if (needMute == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            needMute.writeToParcel(out, flags)
        }
        if (isUnitedVideo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            isUnitedVideo.writeToParcel(out, flags)
        }
        if (umaVideoReleaseId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(umaVideoReleaseId)
        }
        if (umaTrackId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(umaTrackId)
        }
        if (umaAudioReleaseId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(umaAudioReleaseId)
        }
        // umaRegionRestrictions is typed Any, so it goes through writeValue. That call writes a
        // type tag before the value and accepts only the value kinds Parcel knows; any other
        // object makes writeValue throw here.
        out.writeValue(umaRegionRestrictions)
        if (ovProviderId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(ovProviderId)
        }
        out.writeString(randomTag)
        out.writeString(uvStatsPlace)
        if (server == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(server)
        }
        if (isMobileLive == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isMobileLive) 1 else 0)
        }
        if (isSpherical == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isSpherical) 1 else 0)
        }
        if (canDislike == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            canDislike.writeToParcel(out, flags)
        }
        if (titleAction == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            titleAction.writeToParcel(out, flags)
        }
        if (isExplicit == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            isExplicit.writeToParcel(out, flags)
        }
        // mainArtists and featuredArtists use the same flag, size and elements layout as image,
        // with each AudioArtistDto writing itself.
        if (mainArtists == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(mainArtists.size)
            for (item in mainArtists) {
                item.writeToParcel(out, flags)
            }
        }
        if (featuredArtists == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(featuredArtists.size)
            for (item in featuredArtists) {
                item.writeToParcel(out, flags)
            }
        }
        out.writeString(subtitle)
        if (releaseDate == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(releaseDate)
        }
        // genres is the last block and matches the last argument of createFromParcel. A new
        // property must go at the same position in both places.
        if (genres == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(genres.size)
            for (item in genres) {
                item.writeToParcel(out, flags)
            }
        }
    }

    // Gson maps JSON strings to constants through the SerializedName annotations on the constants.
    // The Parcel form instead stores the Kotlin constant name, such as MIN, not the JSON string
    // min.
    enum class ResponseTypeDto(private val value: String) : Parcelable {

        /**
         * The JSON string min in the response_type key selects this constant when Gson reads the
         * object.
         */
        @SerializedName("min")
        MIN("min"),

        @SerializedName("full")
        FULL("full");

        /**
         * Returns 0; the flattened form of a constant is only its name string.
         */
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Writes name, the Kotlin identifier of the constant. ResponseTypeCreator needs
            // exactly this string to look the constant up again.
            out.writeString(name)
        }

        companion object {
            /**
             * JvmField exposes CREATOR as a static field of the enum class, where Android's Parcel
             * looks for a creator by reflection. VideoCreator calls this same field directly.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<ResponseTypeDto> = ResponseTypeCreator()
        }

        class ResponseTypeCreator : Parcelable.Creator<ResponseTypeDto> {
            /**
             * valueOf throws IllegalArgumentException if the string names no constant, and the !!
             * throws if the slot held null. A renamed constant therefore cannot be read back from
             * a parcel written with the old name.
             */
            override fun createFromParcel(parcel: Parcel): ResponseTypeDto = ResponseTypeDto.valueOf(parcel.readString()!!)

            /**
             * Returns an array of nulls of the requested size, for Parcel to use when it reads
             * arrays of this enum.
             */
            override fun newArray(size: Int): Array<ResponseTypeDto?> = arrayOfNulls(size)
        }
    }

    /**
     * video type
     */
    enum class TypeDto(private val value: String) : Parcelable {

        /**
         * Maps the JSON string video in the type key. TypeDto has five constants, and the parcel
         * stores their Kotlin names, such as MUSIC_VIDEO, not their JSON strings.
         */
        @SerializedName("video")
        VIDEO("video"),

        @SerializedName("music_video")
        MUSIC_VIDEO("music_video"),

        @SerializedName("movie")
        MOVIE("movie"),

        @SerializedName("live")
        LIVE("live"),

        @SerializedName("short_video")
        SHORT_VIDEO("short_video");

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Same scheme as ResponseTypeDto: only the constant name is written, and TypeCreator
            // reverses it with valueOf.
            out.writeString(name)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<TypeDto> = TypeCreator()
        }

        class TypeCreator : Parcelable.Creator<TypeDto> {
            /**
             * Reading throws if the stored name is null or does not match one of the five
             * constants.
             */
            override fun createFromParcel(parcel: Parcel): TypeDto = TypeDto.valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<TypeDto?> = arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * The static CREATOR lets Parcel and other classes rebuild VideoVideoDto. It must stay in
         * step with writeToParcel above.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<VideoVideoDto> = VideoCreator()
    }

    // VideoCreator is a nested class, not an inner one, so it has no instance to read from. Inside
    // it, the name repeat resolves to the standard library loop function, not to the repeat
    // property.
    class VideoCreator : Parcelable.Creator<VideoVideoDto> {
        /**
         * Kotlin evaluates these named arguments in the order they are written here, not in
         * constructor order, and each one consumes its own slots from the parcel. So this listing
         * must match writeToParcel, not the constructor. For a plain Int, the first readInt is the
         * flag, and the second is read only when the flag is non-zero.
         */
        override fun createFromParcel(parcel: Parcel): VideoVideoDto = VideoVideoDto(
            responseType = if (parcel.readInt() == 0) null else ResponseTypeDto.CREATOR.createFromParcel(parcel),
            accessKey = parcel.readString(),
            addingDate = if (parcel.readInt() == 0) null else parcel.readInt(),
            adsInfo = if (parcel.readInt() == 0) null else VideoAdsInfoDto.CREATOR.createFromParcel(parcel),
            canComment = if (parcel.readInt() == 0) null else BaseBoolIntDto.CREATOR.createFromParcel(parcel),
            canEdit = if (parcel.readInt() == 0) null else BaseBoolIntDto.CREATOR.createFromParcel(parcel),
            canDelete = if (parcel.readInt() == 0) null else BaseBoolIntDto.CREATOR.createFromParcel(parcel),
            canLike = if (parcel.readInt() == 0) null else BaseBoolIntDto.CREATOR.createFromParcel(parcel),
            canRepost = if (parcel.readInt() == 0) null else parcel.readInt(),
            canSubscribe = if (parcel.readInt() == 0) null else BaseBoolIntDto.CREATOR.createFromParcel(parcel),
            canAddToFaves = if (parcel.readInt() == 0) null else BaseBoolIntDto.CREATOR.createFromParcel(parcel),
            canAdd = if (parcel.readInt() == 0) null else BaseBoolIntDto.CREATOR.createFromParcel(parcel),
            canAttachLink = if (parcel.readInt() == 0) null else BaseBoolIntDto.CREATOR.createFromParcel(parcel),
            canPlayInBackground = if (parcel.readInt() == 0) null else BaseBoolIntDto.CREATOR.createFromParcel(parcel),
            canDownload = if (parcel.readInt() == 0) null else parcel.readInt(),
            canEditPrivacy = if (parcel.readInt() == 0) null else BaseBoolIntDto.CREATOR.createFromParcel(parcel),
            isPrivate = if (parcel.readInt() == 0) null else BaseBoolIntDto.CREATOR.createFromParcel(parcel),
            comments = if (parcel.readInt() == 0) null else parcel.readInt(),
            date = if (parcel.readInt() == 0) null else parcel.readInt(),
            description = parcel.readString(),
            duration = if (parcel.readInt() == 0) null else parcel.readInt(),
            image = if (parcel.readInt() == 0) {
                // A zero flag means the list was null when written, so no size follows and nothing
                // more is read for this property.
                null
            } else {
                // writeToParcel always stores a non-negative size here; a negative number would
                // make the ArrayList constructor below throw.
                val size = parcel.readInt()
                // The capacity is preset to the stored size, so adding the elements never has to
                // grow the backing array.
                val list = ArrayList<VideoVideoImageDto>(size)
                // Reads exactly size elements. For a stored size of 2 this calls
                // VideoVideoImageDto.CREATOR twice, leaving the parcel positioned at the
                // firstFrame flag.
                repeat(size) { list.add(VideoVideoImageDto.CREATOR.createFromParcel(parcel)) }
                list
            },
            firstFrame = if (parcel.readInt() == 0) {
                // firstFrame mirrors image: a flag, then a size, then that many VideoVideoImageDto
                // entries.
                null
            } else {
                val size = parcel.readInt()
                val list = ArrayList<VideoVideoImageDto>(size)
                // Each entry is read in the order it was written, so the frames keep their
                // original order.
                repeat(size) { list.add(VideoVideoImageDto.CREATOR.createFromParcel(parcel)) }
                list
            },
            width = if (parcel.readInt() == 0) null else parcel.readInt(),
            height = if (parcel.readInt() == 0) null else parcel.readInt(),
            id = if (parcel.readInt() == 0) null else parcel.readInt(),
            ownerId = parcel.readParcelable(VideoVideoDto::class.java.classLoader),
            userId = parcel.readParcelable(VideoVideoDto::class.java.classLoader),
            isAuthor = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            ovId = parcel.readString(),
            title = parcel.readString(),
            isFavorite = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            noAutoplay = if (parcel.readInt() == 0) null else BasePropertyExistsDto.CREATOR.createFromParcel(parcel),
            player = parcel.readString(),
            processing = if (parcel.readInt() == 0) null else BasePropertyExistsDto.CREATOR.createFromParcel(parcel),
            converting = if (parcel.readInt() == 0) null else BaseBoolIntDto.CREATOR.createFromParcel(parcel),
            restriction = if (parcel.readInt() == 0) null else MediaRestrictionDto.CREATOR.createFromParcel(parcel),
            added = if (parcel.readInt() == 0) null else BaseBoolIntDto.CREATOR.createFromParcel(parcel),
            isSubscribed = if (parcel.readInt() == 0) null else BaseBoolIntDto.CREATOR.createFromParcel(parcel),
            trackCode = parcel.readString(),
            repeat = if (parcel.readInt() == 0) null else BasePropertyExistsDto.CREATOR.createFromParcel(parcel),
            partnerText = parcel.readString(),
            type = if (parcel.readInt() == 0) null else TypeDto.CREATOR.createFromParcel(parcel),
            views = if (parcel.readInt() == 0) null else parcel.readInt(),
            localViews = if (parcel.readInt() == 0) null else parcel.readInt(),
            contentRestricted = if (parcel.readInt() == 0) null else parcel.readInt(),
            contentRestrictedMessage = parcel.readString(),
            albumId = if (parcel.readInt() == 0) null else parcel.readInt(),
            context = parcel.readString(),
            balance = if (parcel.readInt() == 0) null else parcel.readInt(),
            liveStatus = if (parcel.readInt() == 0) null else VideoLiveStatusDto.CREATOR.createFromParcel(parcel),
            liveStartTime = if (parcel.readInt() == 0) null else parcel.readInt(),
            liveNotify = if (parcel.readInt() == 0) null else BaseBoolIntDto.CREATOR.createFromParcel(parcel),
            spectators = if (parcel.readInt() == 0) null else parcel.readInt(),
            platform = parcel.readString(),
            likes = if (parcel.readInt() == 0) null else BaseLikesDto.CREATOR.createFromParcel(parcel),
            reposts = if (parcel.readInt() == 0) null else BaseRepostsInfoDto.CREATOR.createFromParcel(parcel),
            moderationStatus = if (parcel.readInt() == 0) null else parcel.readInt(),
            needMute = if (parcel.readInt() == 0) null else BasePropertyExistsDto.CREATOR.createFromParcel(parcel),
            isUnitedVideo = if (parcel.readInt() == 0) null else BaseBoolIntDto.CREATOR.createFromParcel(parcel),
            umaVideoReleaseId = if (parcel.readInt() == 0) null else parcel.readInt(),
            umaTrackId = if (parcel.readInt() == 0) null else parcel.readInt(),
            umaAudioReleaseId = if (parcel.readInt() == 0) null else parcel.readInt(),
            umaRegionRestrictions = parcel.readValue(VideoVideoDto::class.java.classLoader),
            ovProviderId = if (parcel.readInt() == 0) null else parcel.readInt(),
            randomTag = parcel.readString(),
            uvStatsPlace = parcel.readString(),
            server = if (parcel.readInt() == 0) null else parcel.readInt(),
            isMobileLive = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            isSpherical = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            canDislike = if (parcel.readInt() == 0) null else BaseBoolIntDto.CREATOR.createFromParcel(parcel),
            titleAction = if (parcel.readInt() == 0) null else ActionLinksActionDto.CREATOR.createFromParcel(parcel),
            isExplicit = if (parcel.readInt() == 0) null else BaseBoolIntDto.CREATOR.createFromParcel(parcel),
            mainArtists = if (parcel.readInt() == 0) {
                // Null here means writeToParcel stored only the 0 flag for mainArtists.
                null
            } else {
                val size = parcel.readInt()
                val list = ArrayList<AudioArtistDto>(size)
                // Each AudioArtistDto is read back with its own CREATOR, in the order mainArtists
                // was written.
                repeat(size) { list.add(AudioArtistDto.CREATOR.createFromParcel(parcel)) }
                list
            },
            featuredArtists = if (parcel.readInt() == 0) {
                // featuredArtists is read right after mainArtists and before subtitle, matching
                // the write order.
                null
            } else {
                val size = parcel.readInt()
                val list = ArrayList<AudioArtistDto>(size)
                repeat(size) { list.add(AudioArtistDto.CREATOR.createFromParcel(parcel)) }
                list
            },
            subtitle = parcel.readString(),
            releaseDate = if (parcel.readInt() == 0) null else parcel.readInt(),
            genres = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val list = ArrayList<AudioGenreDto>(size)
                // genres is the last read, so after this loop the parcel position is just past the
                // data this video wrote.
                repeat(size) { list.add(AudioGenreDto.CREATOR.createFromParcel(parcel)) }
                list
            },
        )

        /**
         * Returns an array of nulls of the given size, for Parcel to fill when it reads an array
         * of videos.
         */
        override fun newArray(size: Int): Array<VideoVideoDto?> = arrayOfNulls(size)
    }
}
