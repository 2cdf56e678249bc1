/*
 * Returns the global UI router's loading view, with false as the argument. The cast fails if the
 * router isn't stack-based.
 */
package com.vk.superapp.browser.ui;

import app.ui.util.ServiceLocator;
import com.vk.superapp.browser.ui.router.StackSuperrappUiRouter;

import java.util.concurrent.Callable;

public final class StackRouterCaller implements Callable {
    @Override
    public final Object call() {
        return ((StackSuperrappUiRouter) ServiceLocator.getUiRouter()).getLoadingView(false);
    }
}
