package games.my.cloud;

import android.app.Application;

public abstract class BaseApplication extends Application implements cl.b_2 {
    public final dagger.hilt.android.internal.managers.d_2 componentManager =
            new dagger.hilt.android.internal.managers.d_2(new dagger.hilt.android.internal.managers.e_2() {});
    public boolean isInjected = false;

    @Override
    public final Object V0() {
        return componentManager.V0();
    }

    @Override public void onCreate() {
        // The flag is set first, so injectApp runs at most once and always before
        // super.onCreate(); the cast requires this to be ThisApp.
        if (!isInjected) {
            isInjected = true;
            ((ApplicationInjector) V0()).injectApp((ThisApp) this);
        }
        super.onCreate();
    }
}
