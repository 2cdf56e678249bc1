/*
 * Carousel view contract that adds no members of its own.
 */
package com.vk.auth.init.exchange;

import com.vk.auth.init.carousel.CarouselView;

public interface ExchangeCarouselView extends CarouselView {
}
