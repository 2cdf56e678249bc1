package games.my.cloud;

/**
 * Declares nothing itself; it only joins the two listed interfaces.
 */
public abstract class BaseStateHolder implements
        zk.c_2.b_2,
        cl.a_2 {
}
