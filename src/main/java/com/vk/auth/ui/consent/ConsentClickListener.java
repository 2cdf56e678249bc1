/*
 * Single callback that receives the string of a clicked link.
 */
package com.vk.auth.ui.consent;

public interface ConsentClickListener {
    void onLinkClick(String str);
}
