/*
 * View contract that adds a name setter and a profile display to the common auth view.
 */
package com.vk.auth.existingprofile;

import com.vk.auth.base.CommonAuthView;

public interface ExistingProfileView extends CommonAuthView {
    void setName(String str);

    void showProfile();
}
