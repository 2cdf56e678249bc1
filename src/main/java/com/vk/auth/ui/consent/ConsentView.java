/*
 * Single setter through which a consent view receives its description text.
 */
package com.vk.auth.ui.consent;

public interface ConsentView {
    void setConsentDescription(String str);
}
