package games.my.cloud;

import games.my.cloud.featureroot.RootActivityInjector;

/**
 * Declares no members; it only combines the listed interfaces for implementers.
 */
public abstract class BaseActivity implements
        zk.a_2.a_3,
        dagger.hilt.android.internal.managers.f_2.a_2,
        cl.a_2,
        RootActivityInjector {
}
