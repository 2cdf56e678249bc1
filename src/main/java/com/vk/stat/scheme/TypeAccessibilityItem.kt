/*
 * A Gson-serialized benchmark event that groups four optional sets of accessibility parameters
 * (display, font, interaction and sound) under fixed JSON keys.
 */
package com.vk.stat.scheme

import app.analytics.events.CoreAccessibilityDisplay
import app.analytics.events.CoreAccessibilityFont
import app.analytics.events.CoreAccessibilityInteraction
import app.analytics.events.CoreAccessibilitySound
import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null, so TypeAccessibilityItem() with no arguments is a valid event;
 * whether null keys appear in the JSON depends on the Gson instance's configuration.
 */
data class TypeAccessibilityItem(

    /**
     * Параметры отображения.
     */
    @SerializedName("display")
    val display: CoreAccessibilityDisplay? = null,

    /**
     * Параметры шрифта.
     */
    @SerializedName("font")
    val font: CoreAccessibilityFont? = null,

    /**
     * Параметры взаимодействия.
     */
    @SerializedName("interaction")
    val interaction: CoreAccessibilityInteraction? = null,

    /**
     * Параметры использования звука.
     */
    @SerializedName("sound")
    val sound: CoreAccessibilitySound? = null,
) : SchemeStat.EventBenchmarkMain.SchemeEvent
