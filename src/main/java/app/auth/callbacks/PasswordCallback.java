/*
 * A single-method callback that receives a VkAskPasswordData result.
 */
package app.auth.callbacks;

import com.vk.auth.ui.password.askpassword.VkAskPasswordData;

public interface PasswordCallback {

    void onPasswordResult(VkAskPasswordData data);
}
