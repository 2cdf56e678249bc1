/*
 * Empty implementation of the advertisement result callback interface, adding no members.
 */
package com.vk.superapp.browser.internal.bridges.js.features;

import vh.AdvertisementController;

public final class AdResultCallback implements AdvertisementController.OnAdvertisementResultCallback {

}
