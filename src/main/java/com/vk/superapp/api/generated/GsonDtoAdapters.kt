// Left out of the build: the type adapters GsonHolder's two builders registered for generated API DTOs,
// moved here as they stood; those DTOs exist nowhere, and nothing built reads them.
package com.vk.superapp.api.generated

import com.google.gson.GsonBuilder
import com.vk.api.generated.account.dto.AccountPrivacySettingValueDto
import com.vk.api.generated.apps.dto.AppsConnectPermissionsDto
import com.vk.api.generated.apps.dto.AppsMiniappsCatalogItemPayloadDto
import com.vk.api.generated.base.dto.BaseLinkProductCategoryDto
import com.vk.api.generated.exploreWidgets.dto.ExploreWidgetsBaseFooterPayloadDto
import com.vk.api.generated.groups.dto.GroupsGroupDonutDescriptionDto
import com.vk.api.generated.superApp.dto.SuperAppUniversalWidgetActionDto
import com.vk.api.generated.superApp.dto.SuperAppUniversalWidgetFooterDto
import com.vk.api.generated.superApp.dto.SuperAppUniversalWidgetImageBlockDto
import com.vk.api.generated.superApp.dto.SuperAppUniversalWidgetInternalActionDto
import com.vk.api.generated.superApp.dto.SuperAppUniversalWidgetTypeInformerRowLeftDto
import com.vk.api.generated.superApp.dto.SuperAppUniversalWidgetTypeInformerRowRightDto
import com.vk.api.generated.superApp.dto.SuperAppWidgetDeliveryClubStateDto
import com.vk.api.generated.superApp.dto.SuperAppWidgetHorizontalButtonScrollOneOfDto
import com.vk.api.generated.superApp.dto.SuperAppWidgetPayloadDto
import com.vk.api.generated.superApp.dto.SuperAppWidgetVkTaxiStateDto
import com.vk.api.generated.superAppShowcase.dto.SuperAppShowcaseBadgeDto
import com.vk.api.generated.superAppShowcase.dto.SuperAppShowcaseItemPayloadDto
import com.vk.api.generated.superAppShowcase.dto.SuperAppShowcaseTileBackgroundDto
import com.vk.api.generated.superAppShowcase.dto.SuperAppShowcaseTileForegroundDto
import com.vk.api.generated.uxpolls.dto.UxpollsQuestionDto

/**
 * Registers one adapter per DTO class on the receiver and, through apply, returns that same
 * builder, so the call can sit in a builder chain before create(). Each call builds fresh Adapter
 * instances, so two builders never share one. Gson binds each adapter to exactly that class, not
 * to its subclasses. An adapter registered later on this builder for the same class replaces the
 * one set here, and this call in turn replaces any registered earlier.
 */
internal fun GsonBuilder.registerDtoAdapters() = apply {
    // Each Adapter has to be a Gson serializer, deserializer, instance creator or TypeAdapter.
    // registerTypeAdapter throws IllegalArgumentException for any other object, and the
    // registrations after that line then never run.
    registerTypeAdapter(BaseLinkProductCategoryDto::class.java, BaseLinkProductCategoryDto.Adapter())
    registerTypeAdapter(GroupsGroupDonutDescriptionDto::class.java, GroupsGroupDonutDescriptionDto.Adapter())
    registerTypeAdapter(AccountPrivacySettingValueDto::class.java, AccountPrivacySettingValueDto.Adapter())
    registerTypeAdapter(AppsMiniappsCatalogItemPayloadDto::class.java, AppsMiniappsCatalogItemPayloadDto.Adapter())
    // The action DTO and the internal action DTO are separate classes with separate adapters.
    // Because lookup goes by exact class, registering one does not cover the other.
    registerTypeAdapter(SuperAppUniversalWidgetActionDto::class.java, SuperAppUniversalWidgetActionDto.Adapter())
    registerTypeAdapter(SuperAppUniversalWidgetInternalActionDto::class.java, SuperAppUniversalWidgetInternalActionDto.Adapter())
    registerTypeAdapter(ExploreWidgetsBaseFooterPayloadDto::class.java, ExploreWidgetsBaseFooterPayloadDto.Adapter())
    registerTypeAdapter(AppsConnectPermissionsDto::class.java, AppsConnectPermissionsDto.Adapter())
    registerTypeAdapter(SuperAppWidgetPayloadDto::class.java, SuperAppWidgetPayloadDto.Adapter())
    registerTypeAdapter(SuperAppUniversalWidgetImageBlockDto::class.java, SuperAppUniversalWidgetImageBlockDto.Adapter())
    registerTypeAdapter(SuperAppWidgetDeliveryClubStateDto::class.java, SuperAppWidgetDeliveryClubStateDto.Adapter())
    registerTypeAdapter(SuperAppWidgetVkTaxiStateDto::class.java, SuperAppWidgetVkTaxiStateDto.Adapter())
    registerTypeAdapter(SuperAppUniversalWidgetFooterDto::class.java, SuperAppUniversalWidgetFooterDto.Adapter())
    // The left and right informer row parts each get an adapter of their own, for the same
    // exact-class reason.
    registerTypeAdapter(SuperAppUniversalWidgetTypeInformerRowLeftDto::class.java, SuperAppUniversalWidgetTypeInformerRowLeftDto.Adapter())
    registerTypeAdapter(SuperAppUniversalWidgetTypeInformerRowRightDto::class.java, SuperAppUniversalWidgetTypeInformerRowRightDto.Adapter())
    registerTypeAdapter(SuperAppWidgetHorizontalButtonScrollOneOfDto::class.java, SuperAppWidgetHorizontalButtonScrollOneOfDto.Adapter())
    registerTypeAdapter(SuperAppShowcaseItemPayloadDto::class.java, SuperAppShowcaseItemPayloadDto.Adapter())
    registerTypeAdapter(SuperAppShowcaseTileBackgroundDto::class.java, SuperAppShowcaseTileBackgroundDto.Adapter())
    registerTypeAdapter(SuperAppShowcaseTileForegroundDto::class.java, SuperAppShowcaseTileForegroundDto.Adapter())
    registerTypeAdapter(SuperAppShowcaseBadgeDto::class.java, SuperAppShowcaseBadgeDto.Adapter())
    // This is the last of 21 registrations. The classes are all distinct, so reordering these
    // lines does not change which adapter Gson picks for any of them.
    registerTypeAdapter(UxpollsQuestionDto::class.java, UxpollsQuestionDto.Adapter())
}
