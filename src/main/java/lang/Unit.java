package lang;

/**
 * The result of a callback that hands back no value (Function0&lt;Unit&gt;): it has one instance.
 */
public final class Unit {

    public static final Unit INSTANCE = new Unit();

    private Unit() {
    }

    @Override
    public String toString() {
        return "Unit";
    }
}
