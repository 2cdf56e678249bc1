/*
 * Describes how a marketplace item tab was opened: the referral source, the app traffic source and
 * a set of ad campaign attributes (id, name, source, medium, term and content). Every field is
 * nullable and Gson maps it to the key in its annotation. equals walks all eight fields in order
 * and exits on the first difference, and hashCode folds the same eight fields with multiplier 31,
 * so the two stay consistent only while they list the same fields.
 */
package app.analytics.events

import com.google.gson.annotations.SerializedName

/**
 * @property refSource Источник входа
 * @property trafficSource Источник входа в приложение
 * @property adCampaignId Идентификатор рекламной кампании
 * @property adCampaign Рекламная кампания
 * @property adCampaignSource Источник рекламной кампании
 * @property adCampaignMedium Тип рекламной кампании
 * @property adCampaignTerm Ключевая фраза рекламной кампании
 * @property adCampaignContent Детализация рекламной кампании
 *
 *
 * Открытие вкладки с товаром
 */
class OpenMarketplaceItem {
  @SerializedName(value = "ref_source") private val refSource: String? = null
  @SerializedName(value = "traffic_source") private val trafficSource: String? = null
  /**
   * The campaign id is the only numeric field here; the other campaign attributes are strings
   * compared by exact text, so a difference in case or whitespace makes two events unequal.
   */
  @SerializedName(value = "ad_campaign_id") private val adCampaignId: Int? = null
  @SerializedName(value = "ad_campaign") private val adCampaign: String? = null
  @SerializedName(value = "ad_campaign_source") private val adCampaignSource: String? = null
  @SerializedName(value = "ad_campaign_medium") private val adCampaignMedium: String? = null
  @SerializedName(value = "ad_campaign_term") private val adCampaignTerm: String? = null
  @SerializedName(value = "ad_campaign_content") private val adCampaignContent: String? = null
  
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is OpenMarketplaceItem) return false
    val that: OpenMarketplaceItem = other
    if (refSource != that.refSource) return false
    if (trafficSource != that.trafficSource) return false
    if (adCampaignId != that.adCampaignId) return false
    if (adCampaign != that.adCampaign) return false
    if (adCampaignSource != that.adCampaignSource) return false
    if (adCampaignMedium != that.adCampaignMedium) return false
    if (adCampaignTerm != that.adCampaignTerm) return false
    if (adCampaignContent != that.adCampaignContent) return false
    return true
  }
  
  override fun hashCode(): Int {
    // Example with only trafficSource="a" set: 0 for the null refSource, then 31*0+97=97, since
    // "a".hashCode() is 97, then each remaining null field multiplies by 31.
    var result = refSource?.hashCode() ?: 0
    result = 31 * result + (trafficSource?.hashCode() ?: 0)
    result = 31 * result + (adCampaignId?.hashCode() ?: 0)
    result = 31 * result + (adCampaign?.hashCode() ?: 0)
    result = 31 * result + (adCampaignSource?.hashCode() ?: 0)
    result = 31 * result + (adCampaignMedium?.hashCode() ?: 0)
    result = 31 * result + (adCampaignTerm?.hashCode() ?: 0)
    result = 31 * result + (adCampaignContent?.hashCode() ?: 0)
    return result
  }
  
  override fun toString(): String = "TypeMarketOpenMarketplaceItem(refSource=$refSource, trafficSource=$trafficSource, adCampaignId=$adCampaignId, adCampaign=$adCampaign, adCampaignSource=$adCampaignSource, adCampaignMedium=$adCampaignMedium, adCampaignTerm=$adCampaignTerm, adCampaignContent=$adCampaignContent)"
}
