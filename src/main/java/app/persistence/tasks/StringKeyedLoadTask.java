/*
 * Binds a manager and a string key so that a_2.d can run later on an executor as a Callable; its
 * result is returned unchanged as an Object.
 */
package app.persistence.tasks;

import java.util.concurrent.Callable;

public final class StringKeyedLoadTask implements Callable {
    public final com.vungle.warren.persistence.a_2 manager;
    public final String key;

    public StringKeyedLoadTask(com.vungle.warren.persistence.a_2 manager, String key) {
        this.manager = manager;
        this.key = key;
    }

    @Override
    public final Object call() throws Exception {
        return com.vungle.warren.persistence.a_2.d(this.manager, this.key);
    }
}
