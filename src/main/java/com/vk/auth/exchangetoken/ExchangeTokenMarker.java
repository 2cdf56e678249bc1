/*
 * Empty interface with no members, usable only as a type tag.
 */
package com.vk.auth.exchangetoken;

public interface ExchangeTokenMarker {
}
