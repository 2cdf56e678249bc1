/*
 * An interface with no methods, so implementing it adds no obligations.
 */
package com.vk.superapp.browser.ui.router;

public interface RouterCallbacks {
}
