package com.vk.registration.funnels

import com.vk.stat.sak.scheme.SchemeStatSak.RegistrationFieldItem

object RegistrationFunnelsMapper {

    /**
     * Each element becomes the field of the same name, with the value its supplier gives now.
     */
    @JvmStatic
    fun mapToFields(elements: List<Pair<TrackingElement.Registration, () -> String>>): ArrayList<RegistrationFieldItem> =
        elements.mapTo(ArrayList()) { (element, value) ->
            RegistrationFieldItem(RegistrationFieldItem.Name.valueOf(element.name), "", "", value())
        }
}

/** The map's elements as funnel field items, each with the value its supplier gives now (see [RegistrationFunnelsMapper.mapToFields]). */
fun Map<TrackingElement.Registration, () -> String>.toFieldItems(): ArrayList<RegistrationFieldItem> =
    RegistrationFunnelsMapper.mapToFields(toList())
