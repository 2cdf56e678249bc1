package games.my.cloud;

/**
 * Has no members of its own; implementers must satisfy all four interfaces.
 */
public abstract class BaseService implements
        wk.a_2,
        dagger.hilt.android.internal.managers.a_2.a_3,
        dagger.hilt.android.internal.managers.c_2.c_3,
        cl.a_2 {
}
