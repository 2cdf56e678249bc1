/*
 * Defines an app record that Gson fills from JSON by the SerializedName keys and that Android can
 * pass between components as a Parcelable. writeToParcel flattens every field into the Parcel in
 * declaration order. AppsAppDtoCreator.createFromParcel reads the fields back in that same order
 * and passes them positionally to the constructor. Nested DTOs and the nested
 * NotificationBadgeTypeDto enum write themselves with their own writeToParcel and are rebuilt
 * through their CREATOR objects, so each writer and reader must stay paired. The Parcel stores no
 * field names, so the write order, the read order and the constructor's parameter order must
 * always change together.
 */
package com.vk.api.generated.apps.dto

import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.base.dto.BaseBoolIntDto
import com.vk.api.generated.exploreWidgets.dto.ExploreWidgetsUserStackDto
import com.vk.api.generated.photos.dto.PhotosPhotoDto
import com.vk.api.generated.superApp.dto.SuperAppBadgeInfoDto
import com.vk.api.generated.video.dto.VideoVideoDto
import com.google.gson.annotations.SerializedName

/**
 * App model mapped from JSON through the SerializedName keys. type, id and title are non-null; every
 * other field is nullable. As a data class, equals, hashCode, toString and copy cover every listed
 * field. Adding a field also needs a matching write, read and constructor argument in the
 * Parcelable code below.
 */
data class AppsAppDto(
    @SerializedName("type")
    private val type: AppsAppTypeDto,
    @SerializedName("id")
    private val id: Int,
    @SerializedName("title")
    private val title: String,
    @SerializedName("author_url")
    private val authorUrl: String?,
    @SerializedName("banner_1120")
    private val banner1120: String?,
    @SerializedName("banner_560")
    private val banner560: String?,
    @SerializedName("icon_16")
    private val icon16: String?,
    @SerializedName("is_new")
    private val isNew: BaseBoolIntDto?,
    @SerializedName("push_enabled")
    private val pushEnabled: BaseBoolIntDto?,
    @SerializedName("catalog_banner")
    private val catalogBanner: AppsCatalogBannerDto?,
    @SerializedName("friends")
    private val friends: List<Int>?,
    @SerializedName("catalog_position")
    private val catalogPosition: Int?,
    @SerializedName("description")
    private val description: String?,
    @SerializedName("genre")
    private val genre: String?,
    @SerializedName("genre_id")
    private val genreId: Int?,
    @SerializedName("iframe_settings")
    private val iframeSettings: AppsAppIframeSettingsDto?,
    @SerializedName("international")
    private val international: Boolean?,
    @SerializedName("is_in_catalog")
    private val isInCatalog: Int?,
    @SerializedName("install_url")
    private val installUrl: String?,
    @SerializedName("leaderboard_type")
    private val leaderboardType: AppsAppLeaderboardTypeDto?,
    @SerializedName("members_count")
    private val membersCount: Int?,
    @SerializedName("platform_id")
    private val platformId: String?,
    @SerializedName("published_date")
    private val publishedDate: Int?,
    @SerializedName("promo_video")
    private val promoVideo: VideoVideoDto?,
    @SerializedName("rights")
    private val rights: List<AppsAppInstallRightDto>?,
    @SerializedName("screen_name")
    private val screenName: String?,
    @SerializedName("screenshots")
    private val screenshots: List<PhotosPhotoDto>?,
    @SerializedName("section")
    private val section: String?,
    @SerializedName("external_browser_url")
    private val externalBrowserUrl: String?,
    @SerializedName("badge")
    private val badge: String?,
    @SerializedName("preload_ad_types")
    private val preloadAdTypes: List<String>?,
    @SerializedName("is_widescreen")
    private val isWidescreen: Boolean?,
    @SerializedName("transliteration_name")
    private val transliterationName: String?,
    @SerializedName("friends_use_app")
    private val friendsUseApp: ExploreWidgetsUserStackDto?,
    @SerializedName("is_vk_pay_disabled")
    private val isVkPayDisabled: Boolean?,
    @SerializedName("notification_badge_type")
    private val notificationBadgeType: NotificationBadgeTypeDto?,
    @SerializedName("badge_info")
    private val badgeInfo: SuperAppBadgeInfoDto?,
    @SerializedName("supported_style")
    private val supportedStyle: Int?,
    @SerializedName("author_owner_id")
    private val authorOwnerId: Int?,
    @SerializedName("can_cache")
    private val canCache: Boolean?,
    @SerializedName("are_notifications_enabled")
    private val areNotificationsEnabled: Boolean?,
    @SerializedName("is_install_screen")
    private val isInstallScreen: Boolean?,
    @SerializedName("is_favorite")
    private val isFavorite: Boolean?,
    @SerializedName("is_in_faves")
    private val isInFaves: Boolean?,
    @SerializedName("is_recommended")
    private val isRecommended: Boolean?,
    @SerializedName("is_installed")
    private val isInstalled: Boolean?,
    @SerializedName("track_code")
    private val trackCode: String?,
    @SerializedName("share_url")
    private val shareUrl: String?,
    @SerializedName("webview_url")
    private val webviewUrl: String?,
    @SerializedName("install_screen_url")
    private val installScreenUrl: String?,
    @SerializedName("hide_tabbar")
    private val hideTabbar: BaseBoolIntDto?,
    @SerializedName("placeholder_info")
    private val placeholderInfo: AppsAppPlaceholderInfoDto?,
    @SerializedName("preload_url")
    private val preloadUrl: String?,
    @SerializedName("icon_139")
    private val icon139: String?,
    @SerializedName("icon_150")
    private val icon150: String?,
    @SerializedName("icon_278")
    private val icon278: String?,
    @SerializedName("icon_576")
    private val icon576: String?,
    @SerializedName("background_loader_color")
    private val backgroundLoaderColor: String?,
    @SerializedName("loader_icon")
    private val loaderIcon: String?,
    @SerializedName("splash_screen")
    private val splashScreen: AppsSplashScreenDto?,
    @SerializedName("icon_75")
    private val icon75: String?,
    @SerializedName("open_in_external_browser")
    private val openInExternalBrowser: Boolean?,
    @SerializedName("need_policy_confirmation")
    private val needPolicyConfirmation: Boolean?,
    @SerializedName("is_vkui_internal")
    private val isVkuiInternal: Boolean?,
    @SerializedName("has_vk_connect")
    private val hasVkConnect: Boolean?,
    @SerializedName("need_show_bottom_menu_tooltip_on_close")
    private val needShowBottomMenuTooltipOnClose: Boolean?,
    @SerializedName("short_description")
    private val shortDescription: String?,
    @SerializedName("slogan")
    private val slogan: String?,
    @SerializedName("last_update")
    private val lastUpdate: Int?,
    @SerializedName("is_debug")
    private val isDebug: Boolean?,
    @SerializedName("archive_test_url")
    private val archiveTestUrl: String?,
    @SerializedName("odr_archive_version")
    private val odrArchiveVersion: String?,
    @SerializedName("odr_archive_date")
    private val odrArchiveDate: Int?,
    @SerializedName("odr_runtime")
    private val odrRuntime: Int?,
    @SerializedName("ad_config")
    private val adConfig: AppsAppAdConfigDto?,
    @SerializedName("is_payments_allowed")
    private val isPaymentsAllowed: Boolean?,
    @SerializedName("profile_button_available")
    private val profileButtonAvailable: Boolean?,
    @SerializedName("is_button_added_to_profile")
    private val isButtonAddedToProfile: Boolean?,
    @SerializedName("is_badge_allowed")
    private val isBadgeAllowed: Boolean?,
    @SerializedName("app_status")
    private val appStatus: Int?,
    @SerializedName("screen_orientation")
    private val screenOrientation: Int?,
    @SerializedName("mobile_controls_type")
    private val mobileControlsType: Int?,
    @SerializedName("mobile_view_support_type")
    private val mobileViewSupportType: Int?,
    @SerializedName("is_im_actions_supported")
    private val isImActionsSupported: Boolean?,
    @SerializedName("need_show_unverified_screen")
    private val needShowUnverifiedScreen: Boolean?
) : Parcelable {
    // Badge kind for notification_badge_type, and the SerializedName on each constant is the JSON text.
    // The enum is itself Parcelable so AppsAppDto can nest it behind a presence marker.
    enum class NotificationBadgeTypeDto(private val value: String) : Parcelable {
        /**
         * Gson matches this constant through the annotation. The parcel code below writes the
         * constant's name instead, not this lower-case string.
         */
        @SerializedName("notification_gift")
        NOTIFICATION_GIFT("notification_gift"),

        /**
         * The annotation text and the constructor argument are the same string, so JSON and the
         * value field agree for this constant.
         */
        @SerializedName("notification_discount")
        NOTIFICATION_DISCOUNT("notification_discount"),

        /**
         * The semicolon closes the constant list so the methods and the companion below can follow
         * inside the enum.
         */
        @SerializedName("notification_update")
        NOTIFICATION_UPDATE("notification_update");

        /**
         * Returns zero because the enum writes only one string and holds no file descriptors that
         * would need flagging.
         */
        override fun describeContents(): Int = 0

        /**
         * Writes the Kotlin constant name, so NOTIFICATION_GIFT is stored as "NOTIFICATION_GIFT",
         * not "notification_gift". The reader calls valueOf on that same name, so renaming a
         * constant stops parcels written under the old name from being read.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(name)
        }

        /**
         * Rebuilds a constant from the name that writeToParcel stored. It is reached through the
         * CREATOR field below, including from AppsAppDtoCreator.
         */
        class NotificationBadgeTypeDtoCreator : Parcelable.Creator<NotificationBadgeTypeDto> {
            override fun createFromParcel(parcel: Parcel): NotificationBadgeTypeDto {
                // valueOf throws IllegalArgumentException for a name that matches no constant, and
                // !! throws NullPointerException if a null string was read. AppsAppDto calls this
                // only after it has read a presence marker of 1.
                return valueOf(parcel.readString()!!)
            }

            /**
             * Returns an array of the requested length with every slot null, which is what
             * Parcelable.Creator expects from newArray.
             */
            override fun newArray(size: Int): Array<NotificationBadgeTypeDto?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<NotificationBadgeTypeDto> = NotificationBadgeTypeDtoCreator()
        }
    }

    // Each nullable value is preceded by a marker int: 0 for null, 1 when the value follows.
    override fun writeToParcel(out: Parcel, flags: Int) {
        // type is non-null, so it gets no presence marker, and its own writeToParcel decides its
        // bytes. createFromParcel reads it first through AppsAppTypeDto.CREATOR, so it must stay
        // the first thing written.
        type.writeToParcel(out, flags)
        // id is a non-null Int, so it goes in as one bare int directly after type's bytes.
        out.writeInt(id)
        // Parcel.writeString records null by itself and readString returns it, so String fields,
        // nullable or not, need no separate marker.
        out.writeString(title)
        out.writeString(authorUrl)
        out.writeString(banner1120)
        out.writeString(banner560)
        out.writeString(icon16)
        // For a nested Parcelable, a marker of 1 is followed by the object's own bytes. With a
        // marker of 0 nothing else is written for the field, and the reader must then skip the
        // nested CREATOR.
        if (isNew == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            isNew.writeToParcel(out, flags)
        }
        if (pushEnabled == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            pushEnabled.writeToParcel(out, flags)
        }
        // Same marker scheme. AppsCatalogBannerDto.CREATOR must consume exactly what
        // catalogBanner.writeToParcel produces, or every later field is misread.
        if (catalogBanner == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            catalogBanner.writeToParcel(out, flags)
        }
        // friends = [5, 7] is written as 1, 2, 5, 7: the marker, the size, then the elements. An
        // empty list is written as 1, 0 and reads back as an empty list, not as null.
        if (friends == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(friends.size)
            friends.iterator().forEach {
                out.writeInt(it)
            }
        }
        // The marker keeps zero apart from null: catalogPosition = 0 writes 1, 0, while null
        // writes a single 0.
        if (catalogPosition == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(catalogPosition)
        }
        out.writeString(description)
        out.writeString(genre)
        if (genreId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(genreId)
        }
        // iframeSettings is nested and follows the marker-then-object pattern. Its bytes come
        // after the two string fields description and genre.
        if (iframeSettings == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            iframeSettings.writeToParcel(out, flags)
        }
        // A present Boolean? takes two ints: false is written as 1, 0 and true as 1, 1. Null is
        // written as a single 0.
        if (international == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (international) 1 else 0)
        }
        if (isInCatalog == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(isInCatalog)
        }
        out.writeString(installUrl)
        // leaderboardType is written through its own writeToParcel, and the matching read uses
        // AppsAppLeaderboardTypeDto.CREATOR.
        if (leaderboardType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            leaderboardType.writeToParcel(out, flags)
        }
        if (membersCount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(membersCount)
        }
        out.writeString(platformId)
        // publishedDate is stored as a raw Int behind its marker. Nothing here converts or checks
        // its value.
        if (publishedDate == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(publishedDate)
        }
        // promoVideo is nested in the same way, and its complete encoding sits between
        // publishedDate and the rights list.
        if (promoVideo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            promoVideo.writeToParcel(out, flags)
        }
        // rights is written as a marker, a count, and then each element's own writeToParcel in
        // list order. The elements carry no length of their own, so the reader depends on each
        // AppsAppInstallRightDto reading back exactly what it wrote.
        if (rights == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(rights.size)
            rights.iterator().forEach {
                it.writeToParcel(out, flags)
            }
        }
        out.writeString(screenName)
        // screenshots follows the same marker, count and element layout, with PhotosPhotoDto
        // encoding each element.
        if (screenshots == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(screenshots.size)
            screenshots.iterator().forEach {
                it.writeToParcel(out, flags)
            }
        }
        out.writeString(section)
        out.writeString(externalBrowserUrl)
        out.writeString(badge)
        // writeStringList records a null list by itself, so this list gets no presence marker,
        // unlike friends, rights and screenshots. createStringArrayList is its matching read.
        out.writeStringList(preloadAdTypes)
        if (isWidescreen == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isWidescreen) 1 else 0)
        }
        out.writeString(transliterationName)
        // friendsUseApp is nested and is read back through ExploreWidgetsUserStackDto.CREATOR at
        // the same position.
        if (friendsUseApp == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            friendsUseApp.writeToParcel(out, flags)
        }
        if (isVkPayDisabled == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isVkPayDisabled) 1 else 0)
        }
        // After the marker, the enum writes its constant name through its own writeToParcel shown
        // above.
        if (notificationBadgeType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            notificationBadgeType.writeToParcel(out, flags)
        }
        // badgeInfo is nested, and SuperAppBadgeInfoDto.CREATOR is its matching reader.
        if (badgeInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            badgeInfo.writeToParcel(out, flags)
        }
        // supportedStyle and authorOwnerId are Int? fields, each written as a marker followed by
        // the raw value when it is present.
        if (supportedStyle == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(supportedStyle)
        }
        if (authorOwnerId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(authorOwnerId)
        }
        // A run of seven Boolean? fields starts here. Each one is written as a marker then 1 or 0,
        // and they are read back in this same order.
        if (canCache == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (canCache) 1 else 0)
        }
        if (areNotificationsEnabled == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (areNotificationsEnabled) 1 else 0)
        }
        if (isInstallScreen == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isInstallScreen) 1 else 0)
        }
        if (isFavorite == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isFavorite) 1 else 0)
        }
        if (isInFaves == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isInFaves) 1 else 0)
        }
        if (isRecommended == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isRecommended) 1 else 0)
        }
        if (isInstalled == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isInstalled) 1 else 0)
        }
        // The four strings that follow are written bare, and null is allowed for each.
        out.writeString(trackCode)
        out.writeString(shareUrl)
        out.writeString(webviewUrl)
        out.writeString(installScreenUrl)
        // hideTabbar is a BaseBoolIntDto, so it is written as a nested Parcelable behind a marker,
        // not as the 1/0 int used for the Boolean? fields.
        if (hideTabbar == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            hideTabbar.writeToParcel(out, flags)
        }
        // placeholderInfo is nested, and AppsAppPlaceholderInfoDto.CREATOR reads it back.
        if (placeholderInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            placeholderInfo.writeToParcel(out, flags)
        }
        // Seven strings in a row: preloadUrl, four icon sizes, backgroundLoaderColor and
        // loaderIcon. Swapping any two would still compile and parcel, but each value would land
        // in the wrong field.
        out.writeString(preloadUrl)
        out.writeString(icon139)
        out.writeString(icon150)
        out.writeString(icon278)
        out.writeString(icon576)
        out.writeString(backgroundLoaderColor)
        out.writeString(loaderIcon)
        // splashScreen is nested, and AppsSplashScreenDto.CREATOR must read it right after
        // loaderIcon.
        if (splashScreen == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            splashScreen.writeToParcel(out, flags)
        }
        out.writeString(icon75)
        // Five Boolean? fields follow, each written as a marker plus a 1/0 value.
        if (openInExternalBrowser == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (openInExternalBrowser) 1 else 0)
        }
        if (needPolicyConfirmation == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (needPolicyConfirmation) 1 else 0)
        }
        if (isVkuiInternal == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isVkuiInternal) 1 else 0)
        }
        if (hasVkConnect == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (hasVkConnect) 1 else 0)
        }
        if (needShowBottomMenuTooltipOnClose == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (needShowBottomMenuTooltipOnClose) 1 else 0)
        }
        out.writeString(shortDescription)
        out.writeString(slogan)
        // lastUpdate, odrArchiveDate and odrRuntime are raw Int? values behind markers. No
        // conversion is applied to them.
        if (lastUpdate == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(lastUpdate)
        }
        if (isDebug == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isDebug) 1 else 0)
        }
        out.writeString(archiveTestUrl)
        out.writeString(odrArchiveVersion)
        if (odrArchiveDate == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(odrArchiveDate)
        }
        if (odrRuntime == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(odrRuntime)
        }
        // adConfig is nested, and AppsAppAdConfigDto.CREATOR is its reader.
        if (adConfig == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            adConfig.writeToParcel(out, flags)
        }
        if (isPaymentsAllowed == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isPaymentsAllowed) 1 else 0)
        }
        if (profileButtonAvailable == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (profileButtonAvailable) 1 else 0)
        }
        if (isButtonAddedToProfile == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isButtonAddedToProfile) 1 else 0)
        }
        if (isBadgeAllowed == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isBadgeAllowed) 1 else 0)
        }
        // appStatus and the next three Int? fields are written as raw ints after their markers.
        // The code does not check their range.
        if (appStatus == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(appStatus)
        }
        if (screenOrientation == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(screenOrientation)
        }
        if (mobileControlsType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(mobileControlsType)
        }
        if (mobileViewSupportType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(mobileViewSupportType)
        }
        if (isImActionsSupported == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isImActionsSupported) 1 else 0)
        }
        // needShowUnverifiedScreen is the last value written. A new field appended here must also
        // be read after it at the end of createFromParcel and passed last in the constructor call.
        if (needShowUnverifiedScreen == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (needShowUnverifiedScreen) 1 else 0)
        }
    }

    // Returns zero because none of the fields written here is a file descriptor.
    override fun describeContents(): Int = 0

    // Rebuilds an AppsAppDto from a Parcel that writeToParcel filled, reading field by field in
    // the written order.
    class AppsAppDtoCreator : Parcelable.Creator<AppsAppDto> {
        override fun createFromParcel(parcel: Parcel): AppsAppDto {
            // Reads must mirror writeToParcel exactly. One missed or extra readInt shifts every
            // later value onto the wrong field, and because most slots are ints and strings, this
            // often happens without an exception.
            val type = AppsAppTypeDto.CREATOR.createFromParcel(parcel)
            val id = parcel.readInt()
            // !! turns a null title into a NullPointerException because the constructor needs a
            // non-null String.
            val title = parcel.readString()!!
            val authorUrl = parcel.readString()
            val banner1120 = parcel.readString()
            val banner560 = parcel.readString()
            val icon16 = parcel.readString()
            // The first readInt consumes the marker. The nested CREATOR runs only when the marker
            // is not zero, so any nonzero marker counts as present.
            val isNew = if (parcel.readInt() == 0) null else BaseBoolIntDto.CREATOR.createFromParcel(parcel)
            val pushEnabled = if (parcel.readInt() == 0) null else BaseBoolIntDto.CREATOR.createFromParcel(parcel)
            // Same marker test. The expression is split over two lines only for length.
            val catalogBanner =
                if (parcel.readInt() == 0) null else AppsCatalogBannerDto.CREATOR.createFromParcel(parcel)
            // friends is declared before the branch so that both paths assign it. ArrayList(size)
            // is sized to the written count, and repeat reads exactly that many ints.
            val friends: ArrayList<Int>?
            if (parcel.readInt() == 0) {
                friends = null
            } else {
                val size = parcel.readInt()
                friends = ArrayList(size)
                repeat(size) {
                    friends.add(parcel.readInt())
                }
            }
            // Both readInt calls run in order: the first is tested as the marker, and the second
            // is read only when the marker is nonzero and becomes the value.
            val catalogPosition = if (parcel.readInt() == 0) null else parcel.readInt()
            val description = parcel.readString()
            val genre = parcel.readString()
            val genreId = if (parcel.readInt() == 0) null else parcel.readInt()
            val iframeSettings =
                if (parcel.readInt() == 0) null else AppsAppIframeSettingsDto.CREATOR.createFromParcel(parcel)
            // Any nonzero second int reads as true, so the 1 written for true comes back true and
            // the 0 written for false comes back false.
            val international = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val isInCatalog = if (parcel.readInt() == 0) null else parcel.readInt()
            val installUrl = parcel.readString()
            val leaderboardType =
                if (parcel.readInt() == 0) null else AppsAppLeaderboardTypeDto.CREATOR.createFromParcel(parcel)
            val membersCount = if (parcel.readInt() == 0) null else parcel.readInt()
            val platformId = parcel.readString()
            val publishedDate = if (parcel.readInt() == 0) null else parcel.readInt()
            val promoVideo = if (parcel.readInt() == 0) null else VideoVideoDto.CREATOR.createFromParcel(parcel)
            // rights is rebuilt the same way as friends, except that each element comes from
            // AppsAppInstallRightDto.CREATOR instead of a bare readInt.
            val rights: ArrayList<AppsAppInstallRightDto>?
            if (parcel.readInt() == 0) {
                rights = null
            } else {
                val size = parcel.readInt()
                rights = ArrayList(size)
                repeat(size) {
                    rights.add(AppsAppInstallRightDto.CREATOR.createFromParcel(parcel))
                }
            }
            val screenName = parcel.readString()
            // screenshots is rebuilt with its count and PhotosPhotoDto.CREATOR, mirroring the
            // write.
            val screenshots: ArrayList<PhotosPhotoDto>?
            if (parcel.readInt() == 0) {
                screenshots = null
            } else {
                val size = parcel.readInt()
                screenshots = ArrayList(size)
                repeat(size) {
                    screenshots.add(PhotosPhotoDto.CREATOR.createFromParcel(parcel))
                }
            }
            val section = parcel.readString()
            val externalBrowserUrl = parcel.readString()
            val badge = parcel.readString()
            // Reads the list stored by writeStringList. A null list comes back as null, and an
            // empty list comes back as an empty ArrayList.
            val preloadAdTypes = parcel.createStringArrayList()
            val isWidescreen = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val transliterationName = parcel.readString()
            val friendsUseApp =
                if (parcel.readInt() == 0) null else ExploreWidgetsUserStackDto.CREATOR.createFromParcel(parcel)
            val isVkPayDisabled = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            // The enum creator runs only after a marker of 1, so its valueOf call sees a stored
            // constant name.
            val notificationBadgeType =
                if (parcel.readInt() == 0) null else NotificationBadgeTypeDto.CREATOR.createFromParcel(parcel)
            val badgeInfo = if (parcel.readInt() == 0) null else SuperAppBadgeInfoDto.CREATOR.createFromParcel(parcel)
            val supportedStyle = if (parcel.readInt() == 0) null else parcel.readInt()
            val authorOwnerId = if (parcel.readInt() == 0) null else parcel.readInt()
            val canCache = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val areNotificationsEnabled = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val isInstallScreen = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val isFavorite = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val isInFaves = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val isRecommended = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val isInstalled = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val trackCode = parcel.readString()
            val shareUrl = parcel.readString()
            val webviewUrl = parcel.readString()
            val installScreenUrl = parcel.readString()
            // hideTabbar is read back through BaseBoolIntDto.CREATOR, the same creator used for
            // isNew and pushEnabled.
            val hideTabbar = if (parcel.readInt() == 0) null else BaseBoolIntDto.CREATOR.createFromParcel(parcel)
            val placeholderInfo =
                if (parcel.readInt() == 0) null else AppsAppPlaceholderInfoDto.CREATOR.createFromParcel(parcel)
            val preloadUrl = parcel.readString()
            val icon139 = parcel.readString()
            val icon150 = parcel.readString()
            val icon278 = parcel.readString()
            val icon576 = parcel.readString()
            val backgroundLoaderColor = parcel.readString()
            val loaderIcon = parcel.readString()
            // splashScreen is read after the seven strings, matching its write position.
            val splashScreen =
                if (parcel.readInt() == 0) null else AppsSplashScreenDto.CREATOR.createFromParcel(parcel)
            val icon75 = parcel.readString()
            val openInExternalBrowser = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val needPolicyConfirmation = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val isVkuiInternal = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val hasVkConnect = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val needShowBottomMenuTooltipOnClose = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val shortDescription = parcel.readString()
            val slogan = parcel.readString()
            val lastUpdate = if (parcel.readInt() == 0) null else parcel.readInt()
            val isDebug = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val archiveTestUrl = parcel.readString()
            val odrArchiveVersion = parcel.readString()
            val odrArchiveDate = if (parcel.readInt() == 0) null else parcel.readInt()
            val odrRuntime = if (parcel.readInt() == 0) null else parcel.readInt()
            // adConfig is read after the two Int? fields odrArchiveDate and odrRuntime, matching
            // the write order.
            val adConfig = if (parcel.readInt() == 0) null else AppsAppAdConfigDto.CREATOR.createFromParcel(parcel)
            val isPaymentsAllowed = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val profileButtonAvailable = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val isButtonAddedToProfile = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val isBadgeAllowed = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val appStatus = if (parcel.readInt() == 0) null else parcel.readInt()
            val screenOrientation = if (parcel.readInt() == 0) null else parcel.readInt()
            val mobileControlsType = if (parcel.readInt() == 0) null else parcel.readInt()
            val mobileViewSupportType = if (parcel.readInt() == 0) null else parcel.readInt()
            val isImActionsSupported = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            // needShowUnverifiedScreen is the last read, which mirrors the last write.
            val needShowUnverifiedScreen = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            // The arguments are positional and must follow the constructor's declaration order.
            // Many neighbouring parameters share a type (String?, Int?, Boolean?), so a swap
            // compiles and quietly puts values in the wrong fields.
            return AppsAppDto(
                type, id, title, authorUrl, banner1120, banner560, icon16, isNew, pushEnabled, catalogBanner,
                friends, catalogPosition, description, genre, genreId, iframeSettings, international, isInCatalog,
                installUrl, leaderboardType, membersCount, platformId, publishedDate, promoVideo, rights,
                screenName, screenshots, section, externalBrowserUrl, badge, preloadAdTypes, isWidescreen,
                transliterationName, friendsUseApp, isVkPayDisabled, notificationBadgeType, badgeInfo,
                supportedStyle, authorOwnerId, canCache, areNotificationsEnabled, isInstallScreen, isFavorite,
                isInFaves, isRecommended, isInstalled, trackCode, shareUrl, webviewUrl, installScreenUrl,
                hideTabbar, placeholderInfo, preloadUrl, icon139, icon150, icon278, icon576,
                backgroundLoaderColor, loaderIcon, splashScreen, icon75, openInExternalBrowser,
                needPolicyConfirmation, isVkuiInternal, hasVkConnect, needShowBottomMenuTooltipOnClose,
                shortDescription, slogan, lastUpdate, isDebug, archiveTestUrl, odrArchiveVersion, odrArchiveDate,
                odrRuntime, adConfig, isPaymentsAllowed, profileButtonAvailable, isButtonAddedToProfile,
                isBadgeAllowed, appStatus, screenOrientation, mobileControlsType, mobileViewSupportType,
                isImActionsSupported, needShowUnverifiedScreen
            )
        }

        /**
         * Returns an array of the requested length filled with nulls, as Parcelable.Creator
         * requires.
         */
        override fun newArray(size: Int): Array<AppsAppDto?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppsAppDto> = AppsAppDtoCreator()
    }
}
