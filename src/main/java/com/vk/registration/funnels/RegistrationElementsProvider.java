/*
 * Lists registration tracking elements, each paired with a function that produces its string on
 * demand.
 */
package com.vk.registration.funnels;

import java.util.List;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;

public interface RegistrationElementsProvider {

    List<Pair<TrackingElement.Registration, Function0<String>>> getRegistrationElements();

}
