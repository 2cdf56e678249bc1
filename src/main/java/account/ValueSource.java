/*
 * Contract for supplying MultiAccountIdData, plus static singletons that include the default
 * ValueHolder.
 */
package account;

public interface ValueSource {

    Singletons singletons = Singletons.instance;

    MultiAccountIdData getValue();

    final class Singletons {

        public static final Singletons instance = new Singletons();
        public static final ValueHolder defaultSource = new ValueHolder();
    }
}
