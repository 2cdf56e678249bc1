/*
 * Holds the inputs for building the action menu for one web app: the app itself, its account and
 * display flags, optional recommendations and title, and a toggle object for each action that may
 * appear in the menu.
 */
package com.vk.superapp.browser.internal.ui.menu.action

import com.vk.superapp.api.dto.app.WebApiApplication

internal class ActionMenuState(
    val app: WebApiApplication,
    val isAuthorized: Boolean,
    val isFavorite: Boolean,
    val isHidden: Boolean,
    val isBadged: Boolean,
    val recommendations: List<RecommendationItem>?,
    val title: String?,
    val debugItemToggle: Toggle<OtherAction>,
    val favoritesToggle: Toggle<HorizontalAction>,
    val shareToggle: Toggle<HorizontalAction>?,
    val notificationsToggle: Toggle<OtherAction>,
    val deleteToggle: Toggle<OtherAction>,
    val addToProfileToggle: Toggle<OtherAction>,
    val badgesToggle: Toggle<OtherAction>,
    recommendedToggle: Toggle<HorizontalAction>,
    faveToggle: Toggle<OtherAction>
)
