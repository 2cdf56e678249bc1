package func;

/**
 * Аналог {@link java.util.function.Function}, который может выбрасывать исключение.
 * @param <T> первый аргумент.
 * @param <R> тип результата.
 */
@FunctionalInterface
public interface ThrowingFunction<T, R> {

    /**
     * Применить функцию к аргументам.
     * @param t первый аргумент.
     * @return результат функции.
     * @throws Throwable любое исключение.
     */
    R apply(T t) throws Throwable;

}
