/*
 * Handles a password result by fetching tracking elements from the provider at call time and
 * handing the context, the result data and those elements to VkAskPasswordActivity.a_2.a.
 */
package app.auth.callbacks;

import android.content.Context;

import com.vk.auth.RegistrationTrackingElement;
import com.vk.auth.ui.password.askpassword.VkAskPasswordActivity;
import com.vk.auth.ui.password.askpassword.VkAskPasswordData;

import core.provider2.Function0;

import java.util.List;

public final class AskPasswordRouter implements PasswordCallback {

    public final Context context;
    public final Function0<List<RegistrationTrackingElement>> elementsProvider;

    public AskPasswordRouter(Context context, Function0<? extends List<RegistrationTrackingElement>> elementsProvider) {
        this.context = context;
        // The unchecked double cast narrows the wildcard type so the provider can be stored as
        // returning List<RegistrationTrackingElement>.
        this.elementsProvider = (Function0<List<RegistrationTrackingElement>>) (Function0) elementsProvider;
    }

    @Override
    public void onPasswordResult(VkAskPasswordData data) {
        // A null provider gives a null list instead of failing, and the provider is invoked again
        // on each result.
        List<RegistrationTrackingElement> elements = elementsProvider != null ? elementsProvider.invoke() : null;
        VkAskPasswordActivity.a_2.a(context, data, elements);
    }
}
