/*
 * Holds the process-wide singletons: one Instances object and one AuthMetaHolder, both created
 * when Instances is first initialized.
 */
package account;

public interface ProviderRegistry {

    Instances instances = Instances.instance;

    final class Instances {

        public static final Instances instance = new Instances();
        public static final AuthMetaHolder provider = new AuthMetaHolder();

        public static final class AuthMetaHolder implements ProviderRegistry {

            public final ValueHolder value;

            public AuthMetaHolder() {
                // The constructor always assigns the same default ValueHolder, so every holder
                // built here exposes the same empty account data.
                this.value = ValueSource.Singletons.defaultSource;
            }
        }
    }
}
