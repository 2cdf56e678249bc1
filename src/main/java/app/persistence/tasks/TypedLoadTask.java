/*
 * Binds a manager, a Class and a key so that a_2.a can run later on an executor as a Callable; the
 * type comes before the key in both the constructor and the call.
 */
package app.persistence.tasks;

import java.util.concurrent.Callable;

public final class TypedLoadTask implements Callable<Object> {
    public final com.vungle.warren.persistence.a_2 manager;
    public final String key;
    public final Class type;

    public TypedLoadTask(com.vungle.warren.persistence.a_2 manager, Class type, String key) {
        this.manager = manager;
        this.key = key;
        this.type = type;
    }

    @Override
    public final Object call() {
        return com.vungle.warren.persistence.a_2.a(this.manager, this.type, this.key);
    }
}
