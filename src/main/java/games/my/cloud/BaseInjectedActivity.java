package games.my.cloud;

/**
 * Has no members; it merges the listed interfaces, including ApplicationInjector.
 */
public abstract class BaseInjectedActivity implements
        xk.a_2.a_3,
        dagger.hilt.android.internal.managers.c_2.a_2,
        dagger.hilt.android.internal.managers.g_2.a_2,
        cl.a_2,
        ApplicationInjector {
}
