package func;

/**
 * Аналог {@link java.util.function.Consumer}, метод accept которого может выбрасывать исключение.
 * @param <T> тип аргумента.
 */
@FunctionalInterface
public interface ThrowingConsumer<T> {

    /**
     * Применить консумер для аргумента.
     * @param t входящий аргумент.
     * @throws Throwable любое исключение.
     */
    void accept(T t) throws Throwable;

}
