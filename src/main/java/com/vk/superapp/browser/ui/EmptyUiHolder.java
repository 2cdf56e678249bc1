/*
 * An empty final class with no fields or methods.
 */
package com.vk.superapp.browser.ui;

public final class EmptyUiHolder {
}
