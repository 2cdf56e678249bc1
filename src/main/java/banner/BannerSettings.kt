/*
 * Bundles the banner for each device type (mobile, tablet, TV, shared) with a redirect tab, two
 * gradient colours and three text lines, all nullable. The DTOs passed in are kept as BannerAsset,
 * so readers see only image, link, title and description. Equality and hashing cover every field
 * by value, so settings built from equal inputs match and can serve as map keys.
 */
package banner

import games.my.cloud.remotedata.dto.MobileBanner
import games.my.cloud.remotedata.dto.SharedBanner
import games.my.cloud.remotedata.dto.TVBanner
import games.my.cloud.remotedata.dto.TabletBanner

/**
 * No argument is checked or defaulted, so a missing device banner stays null for the caller to
 * handle.
 */
class BannerSettings(
    mobile: MobileBanner?,
    tablet: TabletBanner?,
    tv: TVBanner?,
    shared: SharedBanner?,
    redirectTab: Int?,
    gradientColor1: String?,
    gradientColor2: String?,
    headerText: String?,
    subheaderText: String?,
    actionText: String?) {
    /**
     * Each DTO type must implement BannerAsset for these assignments to compile; the field keeps
     * the DTO object itself, so the comparison below uses the DTO's own equals.
     */
    @JvmField val banner_mobile: BannerAsset? = mobile
    @JvmField val banner_tablet: BannerAsset? = tablet
    @JvmField val banner_tv: BannerAsset? = tv
    @JvmField val banner_shared: BannerAsset? = shared
    @JvmField val redirectTab: Int? = redirectTab
    @JvmField val gradientColor1: String? = gradientColor1
    @JvmField val gradientColor2: String? = gradientColor2
    @JvmField val headerText: String? = headerText
    @JvmField val subheaderText: String? = subheaderText
    @JvmField val actionText: String? = actionText

    /** The device assets under the names the library screens read. */
    val bannerMobile: BannerAsset? get() = banner_mobile
    val bannerTablet: BannerAsset? get() = banner_tablet
    val bannerTV: BannerAsset? get() = banner_tv
    val bannerShared: BannerAsset? get() = banner_shared

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is BannerSettings) {
            return false
        }
        // Checks in declaration order and returns false at the first mismatch; two nulls count as
        // equal.
        if (banner_mobile != other.banner_mobile) return false
        if (banner_tablet != other.banner_tablet) return false
        if (banner_tv != other.banner_tv) return false
        if (banner_shared != other.banner_shared) return false
        if (redirectTab != other.redirectTab) return false
        if (gradientColor1 != other.gradientColor1) return false
        if (gradientColor2 != other.gradientColor2) return false
        if (headerText != other.headerText) return false
        if (subheaderText != other.subheaderText) return false
        if (actionText != other.actionText) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field adds 0 before the next multiply by 31; with only redirectTab = 2 set, the
        // result is 2 × 31^5 = 57,258,302.
        var result = banner_mobile?.hashCode() ?: 0
        result = 31 * result + (banner_tablet?.hashCode() ?: 0)
        result = 31 * result + (banner_tv?.hashCode() ?: 0)
        result = 31 * result + (banner_shared?.hashCode() ?: 0)
        result = 31 * result + (redirectTab?.hashCode() ?: 0)
        result = 31 * result + (gradientColor1?.hashCode() ?: 0)
        result = 31 * result + (gradientColor2?.hashCode() ?: 0)
        result = 31 * result + (headerText?.hashCode() ?: 0)
        result = 31 * result + (subheaderText?.hashCode() ?: 0)
        result = 31 * result + (actionText?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Labels use the camelCase property names, not the underscored field names; a null field
        // prints as null.
        return "BannerSettings(" +
                "bannerMobile=$banner_mobile, " +
                "bannerTablet=$banner_tablet, " +
                "bannerTV=$banner_tv, " +
                "bannerShared=$banner_shared, " +
                "redirectTab=$redirectTab, " +
                "gradientColor1=$gradientColor1, " +
                "gradientColor2=$gradientColor2, " +
                "headerText=$headerText, " +
                "subheaderText=$subheaderText, " +
                "actionText=$actionText" +
                ")"
    }
}
