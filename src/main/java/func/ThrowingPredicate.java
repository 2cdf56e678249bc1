package func;

/**
 * Аналог {@link java.util.function.Predicate}, который может выбрасывать исключение.
 * @param <T> тип аргумента.
 */
@FunctionalInterface
public interface ThrowingPredicate<T> {

    /**
     * Проверить аргумент.
     * @param t аргумент.
     * @return boolean.
     * @throws Throwable любое исключение.
     */
    boolean test(T t) throws Throwable;

}
