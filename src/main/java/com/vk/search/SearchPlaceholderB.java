/*
 * Empty final class, declaring no fields, constructors or methods of its own.
 */
package com.vk.search;

public final class SearchPlaceholderB {
}
